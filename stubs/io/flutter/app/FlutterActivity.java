// Stand-in for the Flutter engine's activity (v1 embedding), not served here: makes its own
// engine and plugin registry, and hands each new intent to the plugins' listeners.
package io.flutter.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;

public class FlutterActivity extends Activity implements PluginRegistry {

    private FlutterNativeView nativeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the real activity, this never runs its engine, so lastRun() skips it.
        nativeView = new FlutterNativeView(this, false);
    }

    public FlutterNativeView getFlutterNativeView() {
        return nativeView;
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        return nativeView.getPluginRegistry().registrarFor(pluginKey);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        nativeView.getPluginRegistry().onNewIntent(intent);
    }
}
