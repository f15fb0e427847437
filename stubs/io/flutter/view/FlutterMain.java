// Stand-in for the Flutter engine's loader (v1 embedding), not served here.
package io.flutter.view;

import android.content.Context;

import java.io.File;

public final class FlutterMain {

    /** The engine loads its native library and Dart snapshot here; the stand-in has neither. */
    public static void ensureInitializationComplete(Context applicationContext, String[] args) {
    }

    public static String findAppBundlePath(Context applicationContext) {
        return new File(applicationContext.getApplicationInfo().dataDir, "flutter_assets").getPath();
    }
}
