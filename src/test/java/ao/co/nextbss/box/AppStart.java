/*
 * Walks the app through one scripted run and prints what each step gives, without asserting
 * anything. The steps run in order: Dart's setup and token calls, the push service starting a
 * background engine, two FCM messages, the background isolate's initialized call that lets its
 * queued messages out, an opened notification's intent, and an embedded notification view. Later
 * steps depend on earlier ones: setup stores the callback handles that the service needs to run
 * the background engine.
 */
package ao.co.nextbss.box;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import ao.co.nextbss.flutter_push_notification.FlutterPushNotificationService;

import com.google.firebase.messaging.c_2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.view.FlutterCallbackInformation;
import io.flutter.view.FlutterNativeView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start: Robolectric plays Android, and this plays the Dart side of the engine and FCM.
 * Run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Must equal the plugin's channel name, or callFromDart finds no handler and fails on a null
     * lookup.
     */
    private static final String CHANNEL = "ao.co.nextbss.flutter_push_notification";
    /**
     * The background isolate's calls travel on this channel, apart from the main engine's.
     */
    private static final String BACKGROUND_CHANNEL = CHANNEL + "_background";

    @Test
    public void run() {
        // 1. Android creates the manifest's Application, then sets up MainActivity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Calls from Dart are played on this engine, and what it was sent is read back from it.
        FlutterNativeView engine = activity.getFlutterNativeView();

        // 2. Dart on the main engine.
        Map<String, Object> setup = new HashMap<>();
        // Both handles must be registered before setup, because setup stores them only when both
        // keys are present, and the service runs a background engine only with a stored dispatcher
        // handle.
        setup.put("callbackDispatcherHandle",
                FlutterCallbackInformation.registerCallback("callbackDispatcher", "package:box/main.dart"));
        setup.put("onBackgroundMessageCallback",
                FlutterCallbackInformation.registerCallback("onBackgroundMessage", "package:box/main.dart"));
        // Prints true when setup accepts the arguments.
        print("setup -> " + engine.callFromDart(CHANNEL, "FlutterPushNotification.setup", setup));
        // Prints a two-item list: the token, then null because no error occurred.
        print("getToken -> " + engine.callFromDart(CHANNEL, "FlutterPushNotification.getToken", null));
        // A method the plugin does not know is answered with notImplemented, printed as that
        // marker string.
        print("unknown -> " + engine.callFromDart(CHANNEL, "FlutterPushNotification.unknown", null));

        // 3. Android starts the push service.
        FlutterPushNotificationService service =
                Robolectric.buildService(FlutterPushNotificationService.class).create().get();
        // Holds the engine the service just ran only because setup stored a dispatcher handle;
        // otherwise it is whatever ran before, or null, and the next line fails.
        FlutterNativeView background = FlutterNativeView.lastRun();
        // Prints callbackDispatcher, the name registered for the dispatcher handle in step 2.
        print("background engine runs " + background.getRunArguments().entrypoint);

        // 4. FCM delivers two messages.
        Map<String, String> data = new HashMap<>();
        data.put("orderId", "42");
        // The message carries the data map and a notification part, given as title and then body.
        service.a(new c_2(data, new c_2.a_2("Order shipped", "Your order is on its way")));
        // A data-only message has no notification part.
        service.a(new c_2(Map.of("orderId", "43"), null));
        // Runs the tasks queued on the main looper, so any sends posted there have happened before
        // the engines are read.
        shadowOf(Looper.getMainLooper()).idle();
        printReceived("main", engine, CHANNEL);
        // Prints 0: nothing goes out on the background channel before initialized.
        print("background engine received " + background.received(BACKGROUND_CHANNEL).size()
                + " calls: they wait for initialized");

        // 5. Dart on the background engine reports it is initialized.
        print("initialized -> "
                + background.callFromDart(BACKGROUND_CHANNEL, "FlutterPushNotification.initialized", null));
        // The queued messages now come out in arrival order, each as onBackgroundMessage with the
        // stored callback handle and that message's data.
        printReceived("background", background, BACKGROUND_CHANNEL);

        // 6. Android hands MainActivity the intent of an opened notification.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("orderId", "42"));
        // Idling again lets the onResume call for the opened notification arrive.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 relies on the two messages of step 4 having taken indices 0 and 1 on the main
        // channel, so onResume comes third.
        print("main engine received " + engine.received(CHANNEL).get(2));
        // The activity's intent is replaced only because the new one carries extras; an intent
        // without extras leaves the old one in place.
        print("activity intent orderId = " + activity.getIntent().getStringExtra("orderId"));

        // 7. Dart embeds a notification view.
        Map<String, Object> args = new HashMap<>();
        args.put("title", "Order shipped");
        args.put("body", "Your order is on its way");
        // Goes through the registry as the engine would when Dart embeds a view; without a factory
        // registered under NOTIFICATION_VIEW_TYPE the lookup gives null and this call fails.
        TextView view = (TextView) activity.registrarFor("engine").platformViewRegistry()
                .createView(activity, MainActivity.NOTIFICATION_VIEW_TYPE, 1, args).getView();
        // Swapping the newline puts title and body on one line: Order shipped|Your order is on its
        // way.
        print("view shows: " + view.getText().toString().replace('\n', '|'));
    }

    private static void printReceived(String name, FlutterNativeView engine, String channel) {
        // Each call prints as its method followed by its arguments, in the order the engine
        // received them.
        for (MethodCall call : engine.received(channel))
            print(name + " engine received " + call);
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
