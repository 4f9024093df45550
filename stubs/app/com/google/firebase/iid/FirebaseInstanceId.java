// Stand-in for Firebase's instance id. There is no Firebase here: the push token is made on this
// device.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** This install's push token. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The push token: made once, then kept in the app's preferences so it stays across starts. */
    public synchronized String getToken() {
        SharedPreferences preferences = application().getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        // Unlike this stub, the library returns null until a token is fetched.
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).commit();
        }
        return token;
    }

    // The app passes no context. The real library gets one from a content provider it adds to the
    // manifest; this one asks the process for its application, which needs no declaration.
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep the push token in", e);
        }
    }
}
