// Stand-in for Firebase's instance ID, not served here. No FCM server can be had, so the token is
// a random one of its own, made when first asked and kept for the process.
package com.google.firebase.iid;

import java.util.UUID;

import c.a.a.a.f.h;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null)
            instance = new FirebaseInstanceId();
        return instance;
    }

    public synchronized h<a_2> c() {
        if (token == null)
            token = UUID.randomUUID().toString();
        // Always succeeds; the real request can fail.
        return new h<>(new a_2(token), null);
    }
}
