/*
 * Builds the native view Dart gets when it embeds a notification: one TextView, made once at
 * construction and handed back by every getView call.
 */
package app.platformview

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugin.platform.PlatformView

import java.util.concurrent.atomic.AtomicReference

/**
 * Shows the title and body of the notification given in its creation arguments.
 */
class NotificationPlatformView(context: Context, viewId: Int, args: HashMap<String, *>,
                               state: AtomicReference<Lifecycle.Event>, registrar: PluginRegistry.Registrar) : PlatformView {

    /**
     * A missing key prints as null in the template, so arguments with only a title of Shipped show
     * Shipped, then null on the second line.
     */
    private val view = TextView(context).apply { text = "${args["title"]}\n${args["body"]}" }

    override fun getView(): View = view

    override fun dispose() {}
}
