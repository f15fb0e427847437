// Stand-in for the Flutter engine's callback lookup (v1 embedding), not served here: the
// callbacks that Dart registered, as its PluginUtilities.getCallbackHandle would, by handle.
package io.flutter.view;

import java.util.HashMap;
import java.util.Map;

public final class FlutterCallbackInformation {

    private static final Map<Long, FlutterCallbackInformation> callbacks = new HashMap<>();

    public final String callbackName;
    public final String callbackLibraryPath;

    private FlutterCallbackInformation(String callbackName, String callbackLibraryPath) {
        this.callbackName = callbackName;
        this.callbackLibraryPath = callbackLibraryPath;
    }

    /** Registers a top-level Dart function and gives its handle. */
    public static synchronized long registerCallback(String callbackName, String callbackLibraryPath) {
        // Handles count 1, 2, 3 here, whereas Dart's real handles are not sequential.
        long handle = callbacks.size() + 1;
        callbacks.put(handle, new FlutterCallbackInformation(callbackName, callbackLibraryPath));
        return handle;
    }

    public static synchronized FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return callbacks.get(handle);
    }
}
