/*
 * Keeps two Dart callback handles in the app's default SharedPreferences so the messaging service
 * can read them without a running Flutter engine. The dispatcher handle tells the service's
 * onCreate which function starts the background isolate; the background-message handle is sent
 * along with each data message.
 */
package ao.co.nextbss.flutter_push_notification.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class CallbackStore {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
            super();
        }

        public Companion(f.c.b.b_2 marker) {
            this();
        }

        public final long getCallbackDispatcherHandle(Context context) {
            f.c.b.d_2.b(context, "context");
            SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
            // Returns 0 when nothing was saved; callers treat 0 as no dispatcher and skip isolate
            // startup.
            return pm.getLong("PREF_CALLBACK_DISPATCHER_HANDLE", 0);
        }

        public final void setCallbackDispatcherHandle(long callbackDispatcherHandle,
                                                      Context context) {
            f.c.b.d_2.b(context, "context");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putLong("PREF_CALLBACK_DISPATCHER_HANDLE", callbackDispatcherHandle);
            // apply updates the in-memory value at once and writes to disk in the background
            // without reporting failure.
            editor.apply();
        }

        public final long getOnBackgroundMessageCallbackHandle(Context context) {
            f.c.b.d_2.b(context, "context");
            SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
            // Same zero default; a zero here stops background delivery of data messages.
            return pm.getLong("PREF_ON_BACKGROUND_MESSAGE_CALLBACK_KEY", 0);
        }

        public final void setOnBackgroundMessageCallbackHandle(long backgroundMessageCallbackHandle,
                                                               Context context) {
            f.c.b.d_2.b(context, "context");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putLong("PREF_ON_BACKGROUND_MESSAGE_CALLBACK_KEY", backgroundMessageCallbackHandle);
            // Like the dispatcher setter, this writes through apply and does not report whether
            // the disk write succeeded.
            editor.apply();
        }

    }


}
