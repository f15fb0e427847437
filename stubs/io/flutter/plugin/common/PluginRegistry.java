// Stand-in for the Flutter engine's plugin registry (v1 embedding), not served here.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.platform.PlatformViewRegistry;

public interface PluginRegistry {

    Registrar registrarFor(String pluginKey);

    /**
     * Unlike Flutter's Registrar, this lacks activeContext, textures, publish and other listener
     * kinds.
     */
    interface Registrar {

        Context context();

        Activity activity();

        BinaryMessenger messenger();

        PlatformViewRegistry platformViewRegistry();

        Registrar addNewIntentListener(NewIntentListener listener);
    }

    interface NewIntentListener {

        boolean onNewIntent(Intent intent);
    }

    interface PluginRegistrantCallback {

        void registerWith(PluginRegistry registry);
    }
}
