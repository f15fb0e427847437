/*
 * Checks the push plugin through the same engine and message classes as the app's start, one
 * behaviour per test: method replies, stored callback handles, token replies, opened-notification
 * intents, foreground and background delivery, and the notification view. Before each test, the
 * service's static fields are reset by reflection and a new MainActivity is built, so no test
 * inherits another's initialized flag, channel, queued calls or messenger. Replies are read at
 * once from callFromDart; sent calls are read from the engine's received lists after the main
 * looper is idled.
 */
package ao.co.nextbss.flutter_push_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import ao.co.nextbss.box.Application;
import ao.co.nextbss.box.MainActivity;
import ao.co.nextbss.flutter_push_notification.background.CallbackStore;

import c.a.a.a.f.h;

import com.google.firebase.messaging.c_2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterCallbackInformation;
import io.flutter.view.FlutterNativeView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The plugin, push service and notification view from the app's start, with Dart and FCM played
 * by the stand-ins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPushNotificationTest {

    private static final String CHANNEL = "ao.co.nextbss.flutter_push_notification";
    private static final String BACKGROUND_CHANNEL = CHANNEL + "_background";
    private static final String LIBRARY = "package:box/main.dart";

    private ActivityController<MainActivity> controller;
    private FlutterNativeView engine;

    @Before
    public void startApp() throws ReflectiveOperationException {
        // The service's static state outlives a test in the sandbox: start each as a new process.
        Field initialized = FlutterPushNotificationService.class.getDeclaredField("initialized");
        // The field names must match the service's statics; after a rename, getDeclaredField
        // throws NoSuchFieldException and every test fails in setup.
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        // Nulling the static channel leaves no background channel bound to an engine from an
        // earlier test.
        Field channel = FlutterPushNotificationService.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
        // Clearing the queue means counts such as the four in the ordering test start from none.
        Field pendingCalls = FlutterPushNotificationService.class.getDeclaredField("pendingCalls");
        pendingCalls.setAccessible(true);
        ((Collection<?>) pendingCalls.get(null)).clear();
        // With no messenger, messages reach no main engine until setup or
        // setForegroundBinaryMessenger sets one.
        FlutterPushNotificationService.setMessenger(null);
        // The activity is built after the reset, because starting it registers the plugin on a new
        // engine.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        engine = controller.get().getFlutterNativeView();
    }

    private Object call(String method, Object arguments) {
        return engine.callFromDart(CHANNEL, method, arguments);
    }

    /**
     * Each call registers new callbacks, so handles differ between calls; with false, only the
     * dispatcher key is present.
     */
    private static Map<String, Object> setupArguments(boolean withBackgroundCallback) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("callbackDispatcherHandle", FlutterCallbackInformation.registerCallback("dispatcher", LIBRARY));
        if (withBackgroundCallback)
            arguments.put("onBackgroundMessageCallback",
                    FlutterCallbackInformation.registerCallback("onBackgroundMessage", LIBRARY));
        return arguments;
    }

    private static FlutterPushNotificationService startService() {
        return Robolectric.buildService(FlutterPushNotificationService.class).create().get();
    }

    /**
     * The data map holds one entry, n, and the message has no notification part.
     */
    private static c_2 dataMessage(String value) {
        return new c_2(Map.of("n", value), null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The application context, which is where CallbackStore reads and writes its handles.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void appStartRegistersPluginOnMainEngineAndUnknownMethodsAreNotImplemented() {
        // The manifest's Application class is the one Robolectric created.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        assertEquals(FlutterNativeView.NOT_IMPLEMENTED, call("FlutterPushNotification.unknown", null));
    }

    @Test
    public void setupStoresHandlesOnlyWithBackgroundCallbackAndSetsMessenger() {
        // Without the message callback, setup still replies true, but both stored handles read 0.
        assertEquals(true, call("FlutterPushNotification.setup", setupArguments(false)));
        assertEquals(0, CallbackStore.Companion.getCallbackDispatcherHandle(context()));
        assertEquals(0, CallbackStore.Companion.getOnBackgroundMessageCallbackHandle(context()));

        Map<String, Object> arguments = setupArguments(true);
        // With both keys present, each handle is stored exactly as given.
        assertEquals(true, call("FlutterPushNotification.setup", arguments));
        assertEquals(arguments.get("callbackDispatcherHandle"),
                CallbackStore.Companion.getCallbackDispatcherHandle(context()));
        assertEquals(arguments.get("onBackgroundMessageCallback"),
                CallbackStore.Companion.getOnBackgroundMessageCallbackHandle(context()));

        // Setup also makes the main engine the messenger, so a data message comes back to it as
        // onMessage.
        startService().a(dataMessage("1"));
        idle();
        assertEquals("FlutterPushNotification.onMessage", engine.received(CHANNEL).get(0).method);
    }

    @Test(expected = IllegalArgumentException.class)
    public void setupWithEmptyMapThrows() {
        // An empty map makes setup throw IllegalArgumentException instead of replying.
        call("FlutterPushNotification.setup", new HashMap<>());
    }

    @Test
    public void getTokenRepliesTokenOrErrorMessage() {
        // On success the reply is a list holding the token, then null.
        List<?> reply = (List<?>) call("FlutterPushNotification.getToken", null);
        assertNotNull(reply.get(0));
        assertNull(reply.get(1));

        // A task that already failed drives the listener directly: the token slot becomes null and
        // the exception's message fills the second slot, here no network.
        Object[] failed = {null};
        // The result is written into an array because the anonymous class can only capture
        // effectively final locals.
        new TokenCompleteListener(new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                failed[0] = result;
            }

            @Override
            public void notImplemented() {
            }
        }).onComplete(new h<>(null, new IllegalStateException("no network")));
        assertEquals(Arrays.asList(null, "no network"), failed[0]);
    }

    @Test
    public void openedNotificationSendsOnResumeOnlyWithExtras() {
        Intent first = controller.get().getIntent();
        // An intent with no extras sends nothing and leaves the activity's intent unchanged.
        controller.newIntent(new Intent());
        idle();
        assertTrue(engine.received(CHANNEL).isEmpty());
        assertSame(first, controller.get().getIntent());

        // orderId is put as the int 42 but arrives as the string 42, beside an empty notification
        // map.
        Intent opened = new Intent().putExtra("orderId", 42);
        controller.newIntent(opened);
        idle();
        MethodCall resume = engine.received(CHANNEL).get(0);
        assertEquals("FlutterPushNotification.onResume", resume.method);
        assertEquals(Map.of("notification", Map.of(), "data", Map.of("orderId", "42")), resume.arguments);
        // An intent with extras also becomes the activity's intent.
        assertSame(opened, controller.get().getIntent());
    }

    @Test
    public void foregroundMessageReachesMainEngineOnceMessengerIsSet() {
        FlutterPushNotificationService service = startService();
        // No messenger is set yet, so this message reaches no engine.
        service.a(new c_2(Map.of(), new c_2.a_2("Shipped", "On its way")));
        idle();
        assertTrue(engine.received(CHANNEL).isEmpty());

        FlutterPushNotificationService.Companion.setForegroundBinaryMessenger(engine);
        // Only the two messages sent after the messenger was set show up, at indices 0 and 1, so
        // the first message is not replayed.
        service.a(new c_2(Map.of(), new c_2.a_2("Shipped", "On its way")));
        service.a(dataMessage("1"));
        idle();
        List<MethodCall> received = engine.received(CHANNEL);
        assertEquals("FlutterPushNotification.onMessage", received.get(0).method);
        // A notification message puts its title and body under notification with an empty data
        // map; a data-only message gets an empty notification map instead.
        assertEquals(Map.of("notification", Map.of("title", "Shipped", "body", "On its way"), "data", Map.of()),
                received.get(0).arguments);
        assertEquals(Map.of("notification", Map.of(), "data", Map.of("n", "1")), received.get(1).arguments);
    }

    @Test
    public void serviceRunsBackgroundEngineOnlyWithDispatcherHandle() {
        FlutterNativeView before = FlutterNativeView.lastRun();
        // With no stored dispatcher handle, the service runs no engine and lastRun stays whatever
        // ran before.
        startService();
        assertSame(before, FlutterNativeView.lastRun());

        call("FlutterPushNotification.setup", setupArguments(true));
        startService();
        FlutterNativeView background = FlutterNativeView.lastRun();
        // The background engine runs the dispatcher callback: entrypoint and library path are the
        // ones registered for its handle.
        assertEquals("dispatcher", background.getRunArguments().entrypoint);
        assertEquals(LIBRARY, background.getRunArguments().libraryPath);
        // Both answers being notImplemented shows that handlers are set on both channels of the
        // background engine; otherwise callFromDart would fail on a null handler.
        assertEquals(FlutterNativeView.NOT_IMPLEMENTED, background.callFromDart(CHANNEL, "unknown", null));
        assertEquals(FlutterNativeView.NOT_IMPLEMENTED, background.callFromDart(BACKGROUND_CHANNEL, "unknown", null));
    }

    @Test
    public void backgroundMessagesWaitForInitializedThenGoOutInOrder() {
        Map<String, Object> arguments = setupArguments(true);
        call("FlutterPushNotification.setup", arguments);
        FlutterPushNotificationService service = startService();
        FlutterNativeView background = FlutterNativeView.lastRun();
        service.a(dataMessage("1"));
        service.a(dataMessage("2"));
        idle();
        // Messages 1 and 2, sent before initialized, have not gone out yet.
        assertTrue(background.received(BACKGROUND_CHANNEL).isEmpty());

        // initialized replies true and lets the queued messages out.
        assertEquals(true, background.callFromDart(BACKGROUND_CHANNEL, "FlutterPushNotification.initialized", null));
        // Sent after initialized, message 3 goes out directly, behind 1 and 2.
        service.a(dataMessage("3"));
        // A service made again after the isolate is running sends on it at once.
        startService().a(dataMessage("4"));
        idle();
        Object handle = arguments.get("onBackgroundMessageCallback");
        List<MethodCall> received = background.received(BACKGROUND_CHANNEL);
        // All four arrive in order, each as onBackgroundMessage with a list of the stored callback
        // handle and the data map; for example, the third is the handle and n=3.
        assertEquals(4, received.size());
        for (int i = 0; i < 4; i++) {
            assertEquals("onBackgroundMessage", received.get(i).method);
            assertEquals(List.of(handle, Map.of("n", String.valueOf(i + 1))), received.get(i).arguments);
        }
    }

    @Test
    public void backgroundMessageWithoutHandleSendsNothing() {
        // Only the dispatcher handle is stored, so an engine runs but there is no message callback
        // handle.
        CallbackStore.Companion.setCallbackDispatcherHandle(
                FlutterCallbackInformation.registerCallback("dispatcher", LIBRARY), context());
        FlutterPushNotificationService service = startService();
        FlutterNativeView background = FlutterNativeView.lastRun();
        background.callFromDart(BACKGROUND_CHANNEL, "FlutterPushNotification.initialized", null);
        service.a(dataMessage("1"));
        idle();
        // Without the message callback handle, nothing goes out, even after initialized.
        assertTrue(background.received(BACKGROUND_CHANNEL).isEmpty());
    }

    @Test
    public void notificationViewShowsTitleAndBody() {
        MainActivity activity = controller.get();
        // The arguments are wrapped in a HashMap because NotificationPlatformView's constructor
        // takes a HashMap.
        TextView view = (TextView) activity.registrarFor("engine").platformViewRegistry().createView(activity,
                MainActivity.NOTIFICATION_VIEW_TYPE, 1, new HashMap<>(Map.of("title", "Shipped", "body", "On its way")))
                .getView();
        // Title and body are joined by a newline.
        assertEquals("Shipped\nOn its way", view.getText().toString());
    }
}
