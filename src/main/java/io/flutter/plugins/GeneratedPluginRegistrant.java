/*
 * Hooks the push notification plugin into a plugin registry, through a registrar keyed by the
 * plugin class's full name.
 */
package io.flutter.plugins;

import ao.co.nextbss.flutter_push_notification.FlutterPushNotificationPlugin;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Registers the app's plugins on an engine's registry.
 */
public final class GeneratedPluginRegistrant {

    public static void registerWith(PluginRegistry registry) {
        FlutterPushNotificationPlugin.registerWith(registry.registrarFor(
                "ao.co.nextbss.flutter_push_notification.FlutterPushNotificationPlugin"));
    }

}
