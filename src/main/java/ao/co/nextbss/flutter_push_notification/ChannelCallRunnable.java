/*
 * Task posted to the main looper that sends one stored method name and argument list over the
 * service's shared background channel.
 */
package ao.co.nextbss.flutter_push_notification;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

final class ChannelCallRunnable implements java.lang.Runnable {
    final FlutterPushNotificationService service;
    final String methodName;
    final List arguments;

    ChannelCallRunnable(
            FlutterPushNotificationService service,
            String methodName,
            List arguments
    ) {
        super();
        this.service = service;
        this.methodName = methodName;
        this.arguments = arguments;
    }

    @Override
    public final void run() {
        MethodChannel methodChannel = FlutterPushNotificationService.getChannel(this.service);
        // The channel stays null until a service onCreate has started the background isolate; in
        // that case the call is skipped rather than queued.
        if (methodChannel != null) {
            methodChannel.invokeMethod(this.methodName, this.arguments);
        }
    }

}
