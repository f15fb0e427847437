// Stand-in for the Flutter engine's plugin registry (v1 embedding), not served here: its
// registrars share the engine, the context, the activity or null, the new intent listeners and
// the platform view registry.
package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.FlutterNativeView;

import java.util.ArrayList;
import java.util.List;

public class FlutterPluginRegistry implements PluginRegistry {

    private final FlutterNativeView nativeView;
    private final Context context;
    private final List<NewIntentListener> newIntentListeners = new ArrayList<>();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();

    public FlutterPluginRegistry(FlutterNativeView nativeView, Context context) {
        this.nativeView = nativeView;
        this.context = context;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        // A key asked for twice gets a second registrar here, whereas the real registry throws
        // IllegalStateException.
        return new Registrar() {
            @Override
            public Context context() {
                return context;
            }

            @Override
            public Activity activity() {
                return context instanceof Activity ? (Activity) context : null;
            }

            @Override
            public BinaryMessenger messenger() {
                return nativeView;
            }

            @Override
            public PlatformViewRegistry platformViewRegistry() {
                return platformViewRegistry;
            }

            @Override
            public Registrar addNewIntentListener(NewIntentListener listener) {
                newIntentListeners.add(listener);
                return this;
            }
        };
    }

    /** Hands the intent to each listener until one has handled it. */
    public boolean onNewIntent(Intent intent) {
        for (NewIntentListener listener : newIntentListeners)
            if (listener.onNewIntent(intent))
                return true;
        return false;
    }
}
