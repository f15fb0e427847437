// Stand-in for the Flutter engine's messenger (v1 embedding), not served here: carries method
// calls between native code and Dart, each under its channel's name.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a call from native code to Dart on the channel. */
    void send(String channel, MethodCall call);

    /** Sets the handler that gets Dart's calls on the channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
