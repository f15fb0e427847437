/*
 * Builds the native platform views for notifications, giving each NotificationPlatformView its
 * context, view id, creation arguments, the registrar and a shared reference to a lifecycle event.
 */
package app.platformview

import android.content.Context

import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

import java.util.concurrent.atomic.AtomicReference

class NotificationViewFactory(private val registrar: PluginRegistry.Registrar, private val state: AtomicReference<androidx.lifecycle.Lifecycle.Event>):
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        // Creation args are decoded with StandardMessageCodec and must be a map, and a null
        // context fails at the non-null assertion.
        return NotificationPlatformView(context!!, viewId, args as HashMap<String, *>, state, registrar)
    }
}
