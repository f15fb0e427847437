/*
 * Application class that, at startup, hands itself to the push-notification service as the
 * callback that fills the background Flutter engine's plugin registry; registerWith adds every
 * generated plugin to whatever registry it is given.
 */
package ao.co.nextbss.box;

import ao.co.nextbss.flutter_push_notification.FlutterPushNotificationService;

import b.m.a_2;

import io.flutter.app.FlutterApplication;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

public final class Application extends FlutterApplication implements PluginRegistry.PluginRegistrantCallback {

    @Override
    public void onCreate() {
        super.onCreate();
        a_2.a(this);
        FlutterPushNotificationService.Companion.setPluginRegistrantCallback(this);
    }

    @Override
    public void registerWith(PluginRegistry registry) {
        f.c.b.d_2.b(registry, "pluginRegistry");
        GeneratedPluginRegistrant.registerWith(registry);
    }

}
