// Stand-in for the Flutter engine's platform view registry (v1 embedding), not served here:
// factories by view type, from which the engine creates a view when Dart embeds one.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {

    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    /** What the engine does when Dart embeds a view of this type with these creation arguments. */
    public PlatformView createView(Context context, String viewTypeId, int viewId, Object args) {
        return factories.get(viewTypeId).create(context, viewId, args);
    }
}
