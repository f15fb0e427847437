// Stand-in for Firebase Cloud Messaging's service, not served here: an Android service whose
// a(c_2) is called with each message that FCM delivers (here, the app's start or a test).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void a(c_2 message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
