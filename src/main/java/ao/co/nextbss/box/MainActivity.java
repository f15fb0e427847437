/*
 * Main Flutter screen: after the generated plugins are registered, it registers a platform-view
 * factory under a fixed view-type string so Flutter code can embed that native view by name.
 */
package ao.co.nextbss.box;

import android.os.Bundle;

import app.platformview.NotificationViewFactory;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.concurrent.atomic.AtomicReference;

public final class MainActivity extends FlutterActivity {

    public static final String NOTIFICATION_VIEW_TYPE = "app.platformview/notification";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GeneratedPluginRegistrant.registerWith(this);
        // The registrar is keyed by the factory's class name, giving the factory its own plugin
        // key within this activity.
        PluginRegistry.Registrar registrar = registrarFor(NotificationViewFactory.class.getName());
        registrar.platformViewRegistry().registerViewFactory(NOTIFICATION_VIEW_TYPE,
                new NotificationViewFactory(registrar, new AtomicReference<>()));
    }

}
