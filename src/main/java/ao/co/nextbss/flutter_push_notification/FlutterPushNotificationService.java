/*
 * Firebase messaging service that starts a headless Flutter isolate for background work and relays
 * incoming messages to Dart. A message goes to the foreground channel when a foreground messenger
 * has been set; a message with a non-empty data map also goes to the background isolate as
 * onBackgroundMessage, with the stored callback handle. onCreate starts the isolate once and binds
 * the background channel; calls made before the isolate answers
 * FlutterPushNotification.initialized wait in a static queue, which that answer drains in order.
 * All this state is static, shared by every instance, and guarded by the initialized object's
 * lock.
 */
package ao.co.nextbss.flutter_push_notification;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ao.co.nextbss.flutter_push_notification.background.CallbackStore;
import ao.co.nextbss.flutter_push_notification.background.NotificationDispatcher;

import com.google.firebase.messaging.FirebaseMessagingService;

import f.a.g;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterCallbackInformation;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterRunArguments;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FlutterPushNotificationService extends FirebaseMessagingService implements MethodChannel.MethodCallHandler {

    public static final Companion Companion = new Companion(null);

    private static final String TAG = FlutterPushNotificationService.class.getName();
    /**
     * Set once the background isolate reports it is ready; its monitor also serialises access to
     * channel and pendingCalls.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Must be set through Companion.setPluginRegistrantCallback before the first onCreate that
     * finds a dispatcher handle, or that onCreate throws.
     */
    private static PluginRegistry.PluginRegistrantCallback registrantCallback;
    /**
     * Messenger of the foreground engine; while null, incoming messages are not sent to the
     * foreground channel.
     */
    private static BinaryMessenger messenger;
    /**
     * FIFO of calls made before the isolate is ready; read and written only under the initialized
     * lock.
     */
    private static final ArrayDeque<PendingCall> pendingCalls = new ArrayDeque<>();

    private static MethodChannel channel;

    /**
     * Reads the static channel, so the result is the same whichever instance is passed.
     */
    public static final MethodChannel getChannel(FlutterPushNotificationService service) {
        return service.channel;
    }

    public static final void setMessenger(BinaryMessenger messenger) {
        FlutterPushNotificationService.messenger = messenger;
    }

    public static final void setRegistrantCallback(PluginRegistry.PluginRegistrantCallback registrantCallback) {
        FlutterPushNotificationService.registrantCallback = registrantCallback;
    }

    /**
     * Called once per received message; the map passed as data to the dispatcher also decides
     * whether the background isolate is told.
     */
    @Override
    public void a(com.google.firebase.messaging.c_2 message) {
        f.c.b.d_2.b(message, "message");

        // Each message builds a new dispatcher, and so a new channel object, on the same shared
        // messenger.
        if (messenger != null) {
            new NotificationDispatcher(messenger)
                    .sendOnMessage(message.c(), message.b());
        }

        // Messages with an empty data map reach only the foreground channel.
        if (!message.b().isEmpty()) {
            long callbackHandle = CallbackStore.Companion
                    .getOnBackgroundMessageCallbackHandle(this);
            // Zero is the default CallbackStore returns when no handle was saved, so no Dart
            // handler is registered and nothing is queued.
            if (callbackHandle != 0)
                sendToFlutter("onBackgroundMessage",
                        g.a(callbackHandle, message.b())
                );

        }

    }

    /**
     * Starts the background isolate: reads the stored dispatcher handle, resolves it to a Dart
     * callback, registers plugins into a new headless view, runs that callback from the app
     * bundle, then binds the background channel with this instance as handler.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        synchronized (initialized) {
            // Only the first service instance to get here starts the isolate and binds the channel;
            // later ones share them.
            if (channel != null)
                return;
            // Flutter's native loading has to finish before the bundle path and callback lookup
            // below can be used.
            FlutterMain.ensureInitializationComplete(this, null);
            long callbackHandle = CallbackStore.Companion.getCallbackDispatcherHandle(
                    this
            );
            // Returning here leaves channel null, so the next service instance to be created tries
            // the whole setup again.
            if (callbackHandle == 0L) {
                Log.w(
                        TAG,
                        "Callback dispatcher was not found, cancelling background isolate initialization"
                );
                return;
            }
            // The true flag makes this a background view with no UI surface.
            FlutterNativeView backgroundFlutterView = new FlutterNativeView(this, true);
            FlutterCallbackInformation callbackInformation = FlutterCallbackInformation.lookupCallbackInformation(
                    callbackHandle
            );
            f.c.b.d_2.a(callbackInformation, "FlutterCallbackInformati\u2026callbackDispatcherHandle)");
            FlutterPluginRegistry registry = backgroundFlutterView.getPluginRegistry();
            f.c.b.d_2.a(registry, "backgroundFlutterView.pluginRegistry");
            PluginRegistry.PluginRegistrantCallback registrantCallback = FlutterPushNotificationService.registrantCallback;
            // Without a registrant callback the isolate would get no plugins, so startup stops
            // here with an exception.
            if (registrantCallback == null) {
                f.c.b.d_2.b("pluginRegistrantCallback");
                throw null;
            }
            registrantCallback.registerWith(registry);
            // Entrypoint and library path come from the resolved callback, so the isolate starts
            // in that Dart function instead of main.
            FlutterRunArguments arguments = new FlutterRunArguments();
            arguments.bundlePath = FlutterMain.findAppBundlePath(this);
            arguments.entrypoint = callbackInformation.callbackName;
            /// The library path into which to direct resolution of the entrypoint
            arguments.libraryPath = callbackInformation.callbackLibraryPath;
            backgroundFlutterView.runFromBundle(arguments);

            // The channel is bound once, to the view that runs the isolate, under the lock that
            // guards it above.
            channel = new MethodChannel(backgroundFlutterView,
                    "ao.co.nextbss.flutter_push_notification_background");
            // From here every call the isolate makes on this channel arrives in onMethodCall.
            channel.setMethodCallHandler(this);
        }
    }


    /**
     * Answers the isolate: initialized drains queued calls and marks it ready, finish succeeds
     * with null, and any other method is not implemented.
     */
    @Override
    public void onMethodCall(
            MethodCall call,
            MethodChannel.Result result
    ) {
        f.c.b.d_2.b(call, "methodCall");
        f.c.b.d_2.b(result, "result");

        // Drain and flag update happen under one lock, so sendToFlutter cannot add a call to the
        // queue after it is drained but before the flag is set.
        if (f.c.b.d_2.a(call.method, (Object) "FlutterPushNotification.initialized")) {
            synchronized (initialized) {
                // Queued calls are sent in the order they were added, directly on this handler's
                // thread.
                while (!pendingCalls.isEmpty()) {
                    PendingCall pendingCall = pendingCalls.remove();
                    MethodChannel methodChannel = channel;
                    if (methodChannel != null)
                        methodChannel.invokeMethod(
                                pendingCall.getMethodName(), pendingCall.getArguments()
                        );
                }
                // A repeated initialized call finds an empty queue and only sets the flag again.
                initialized.set(true);
                result.success(true);
            }
        } else if (f.c.b.d_2.a(call.method, (Object) "FlutterPushNotification.finish"))
            result.success(null);
        else
            result.notImplemented();
    }

    // Calls are queued until the background isolate reports that it is initialized
    private void sendToFlutter(String methodName, List<?> arguments) {
        // Check and enqueue share the lock with the drain in onMethodCall, so no call is lost
        // between them; once ready, calls are posted to the main looper instead of sent from the
        // caller's thread.
        synchronized (initialized) {
            if (!initialized.get())
                pendingCalls.add(new PendingCall(methodName, arguments));
            else
                new Handler(
                        Looper.getMainLooper()
                ).post(new ChannelCallRunnable(this, methodName, arguments));
        }
    }

    /**
     * Static entry points through which other code sets the shared foreground messenger and
     * registrant callback before the service needs them.
     */
    public static final class Companion {

        private Companion() {
            super();
        }

        /**
         * Only used to build the static Companion field; the argument is ignored.
         */
        public Companion(f.c.b.b_2 marker) {
            this();
        }

        public final void setForegroundBinaryMessenger(BinaryMessenger foregroundBinaryMessenger) {
            f.c.b.d_2.b(foregroundBinaryMessenger, "foregroundBinaryMessenger");
            FlutterPushNotificationService.setMessenger(foregroundBinaryMessenger);
        }

        public final void setPluginRegistrantCallback(PluginRegistry.PluginRegistrantCallback pluginRegistrantCallback) {
            f.c.b.d_2.b(pluginRegistrantCallback, "pluginRegistrantCallback");
            FlutterPushNotificationService.setRegistrantCallback(pluginRegistrantCallback);
        }

    }

    /**
     * Value object for one deferred channel call; equality and hash cover both method name and
     * arguments.
     */
    public static final class PendingCall {

        private final String methodName;
        private final List<Object> arguments;

        public PendingCall(String methodName, List<?> arguments) {
            f.c.b.d_2.b(methodName, "methodName");
            f.c.b.d_2.b(arguments, "arguments");
            this.methodName = methodName;
            // The list is kept as given, not copied, so later changes to it show up when the call
            // is replayed.
            this.arguments = (List<Object>) arguments;
        }

        public final List<Object> getArguments() {
            return this.arguments;
        }

        public final String getMethodName() {
            return this.methodName;
        }

        @Override
        public boolean equals(Object other) {
            // The same instance is equal; otherwise the other object must be a PendingCall whose
            // name and arguments both match.
            if (this != other) {
                if (other instanceof PendingCall) {
                    PendingCall otherCall = (PendingCall) other;
                    if (!f.c.b.d_2.a(this.methodName, (Object) otherCall.methodName) ||
                            !f.c.b.d_2.a(this.arguments, otherCall.arguments)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two hashes with multiplier 31; for example a name hash of 5 and an
            // arguments hash of 2 give 5 * 31 + 2 = 157.
            return (
                    this.methodName != null ? this.methodName.hashCode() : 0
                    ) * 31 + (
                    this.arguments != null ? this.arguments.hashCode() : 0
            );
        }

        @Override
        public String toString() {
            return "Call(methodName=" + this.methodName + ", arguments=" + this.arguments + ")";
        }

    }

}
