// Stand-in for the Flutter engine (v1 embedding), not served here; no Dart runs. It keeps, per
// channel, the handler that native code set, so the app's start can call it as Dart would, and
// the calls that native code sent, which are what Dart received, in order.
package io.flutter.view;

import android.content.Context;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterNativeView implements BinaryMessenger {

    /** The reply of a handler that answered notImplemented. */
    public static final String NOT_IMPLEMENTED = "notImplemented";

    private static FlutterNativeView lastRun;

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> received = new HashMap<>();
    private final FlutterPluginRegistry pluginRegistry;
    private FlutterRunArguments runArguments;

    public FlutterNativeView(Context context, boolean isBackgroundView) {
        pluginRegistry = new FlutterPluginRegistry(this, context);
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    /**
     * A second run replaces the arguments here, whereas the real engine throws when it is already
     * running.
     */
    public void runFromBundle(FlutterRunArguments arguments) {
        runArguments = arguments;
        lastRun = this;
    }

    /** The engine that was run last, as the app's start finds a background isolate's engine. */
    public static FlutterNativeView lastRun() {
        return lastRun;
    }

    public FlutterRunArguments getRunArguments() {
        return runArguments;
    }

    @Override
    public void send(String channel, MethodCall call) {
        // Only records the call: nothing reaches Dart and no reply comes back.
        received.computeIfAbsent(channel, name -> new ArrayList<>()).add(call);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** The calls Dart received on the channel, in order. */
    public List<MethodCall> received(String channel) {
        return received.getOrDefault(channel, new ArrayList<>());
    }

    /** Dart's call on the channel; gives the handler's reply, or null when none came back yet. */
    public Object callFromDart(String channel, String method, Object arguments) {
        Object[] reply = {null};
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void notImplemented() {
                reply[0] = NOT_IMPLEMENTED;
            }
        });
        return reply[0];
    }
}
