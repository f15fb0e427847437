// Stand-in for Firebase's instance ID result (minified name), not served here: holds the token.
package com.google.firebase.iid;

public class a_2 {

    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    public final String a() {
        return token;
    }
}
