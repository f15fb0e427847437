/*
 * Main-thread task that delivers one prepared message map to Dart as
 * FlutterPushNotification.onMessage on the dispatcher's channel.
 */
package ao.co.nextbss.flutter_push_notification.background;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

final class OnMessageRunnable implements java.lang.Runnable {
    final NotificationDispatcher dispatcher;
    final Map data;

    OnMessageRunnable(
            NotificationDispatcher dispatcher,
            Map data
    ) {
        super();
        this.dispatcher = dispatcher;
        this.data = data;
    }

    @Override
    public final void run() {
        MethodChannel methodChannel = NotificationDispatcher.getChannel(this.dispatcher);
        // No result callback is passed, so any reply or error from Dart is ignored.
        methodChannel.invokeMethod("FlutterPushNotification.onMessage", this.data);
    }

}
