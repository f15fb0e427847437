// Stand-in for the Flutter engine's application (v1 embedding), not served here.
package io.flutter.app;

/**
 * Skips FlutterMain.startInitialization, which the real onCreate calls.
 */
public class FlutterApplication extends android.app.Application {
}
