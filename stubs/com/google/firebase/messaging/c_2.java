// Stand-in for Firebase's remote message (minified name), not served here: its data map and its
// notification part, or null when it has none.
package com.google.firebase.messaging;

import java.util.Map;

public class c_2 {

    private final Map<String, String> data;
    private final a_2 notification;

    public c_2(Map<String, String> data, a_2 notification) {
        this.data = data;
        this.notification = notification;
    }

    public final Map<String, String> b() {
        return data;
    }

    public final a_2 c() {
        return notification;
    }

    public static class a_2 {

        private final String title;
        private final String body;

        public a_2(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public final String a() {
            return body;
        }

        public final String b() {
            return title;
        }
    }
}
