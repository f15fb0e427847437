// Stand-in for the Flutter engine's platform view factory (v1 embedding), not served here.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {

    /**
     * Ignores the codec that the real factory keeps.
     */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
