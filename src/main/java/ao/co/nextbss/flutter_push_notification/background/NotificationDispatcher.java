/*
 * Wraps the foreground plugin channel and turns a message into the map Dart receives: a
 * notification map with title and body, empty when no notification part is given, plus the data
 * map unchanged. Each send builds the map on the calling thread and posts the channel call to the
 * main looper.
 */
package ao.co.nextbss.flutter_push_notification.background;

import android.os.Handler;
import android.os.Looper;

import f.a.w;
import f.e_2;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public final class NotificationDispatcher {

    private final MethodChannel channel;

    public NotificationDispatcher(BinaryMessenger foregroundBinaryMessenger) {
        f.c.b.d_2.b(foregroundBinaryMessenger, "foregroundBinaryMessenger");
        this.channel = new MethodChannel(
                foregroundBinaryMessenger,
                "ao.co.nextbss.flutter_push_notification"
        );
    }

    /**
     * Gives the posted runnables access to the private channel.
     */
    public static final MethodChannel getChannel(NotificationDispatcher dispatcher) {
        return dispatcher.channel;
    }

    public final void sendOnMessage(com.google.firebase.messaging.c_2.a_2 notification,
                                    Map<String, String> data) {
        f.c.b.d_2.b(data, "data");
        Map notificationMap = new HashMap();
        // A missing notification leaves an empty map rather than null, so a data-only message
        // arrives as notification {} plus its data, and Dart always sees both keys.
        if (notification != null) {
            notificationMap.putAll(
                    w.a(e_2.a("title", notification.b()),
                            e_2.a("body", notification.a())));
        }
        Map map = w.a(
                e_2.a("notification", notificationMap),
                e_2.a("data", data));
        new Handler(
                Looper.getMainLooper()
        ).post(new OnMessageRunnable(this, map));
    }

    /**
     * Builds the same map shape as sendOnMessage but posts an OnResumeRunnable, which invokes the
     * onResume method instead.
     */
    public final void sendOnResume(com.google.firebase.messaging.c_2.a_2 notification,
                                   Map<String, String> data) {
        f.c.b.d_2.b(data, "data");
        Map notificationMap = new HashMap();
        if (notification != null)
            notificationMap.putAll(
                    w.a(e_2.a("title", notification.b()),
                            e_2.a("body", notification.a())));
        Map map = w.a(
                e_2.a("notification", notificationMap),
                e_2.a("data", data));
        new Handler(
                Looper.getMainLooper()
        ).post(new OnResumeRunnable(this, map));
    }

}
