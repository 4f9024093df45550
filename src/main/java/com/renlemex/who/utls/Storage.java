package com.renlemex.who.utls;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's persistence helper: keeps objects as Gson JSON in the app's SharedPreferences, one
 * entry per key ("token", "guest", "coin", "question", "error", "fcm", "sms", "tournament",
 * "purchase").
 */
public class Storage {

    /**
     * Returns the object stored under key, or null when nothing is stored there.
     */
    public static <T> T load(Context context, String key, Class<T> type) {
        // load and save must use the same preferences name, "who", or saved keys are never found.
        SharedPreferences preferences = context.getSharedPreferences("who", Context.MODE_PRIVATE);
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        // Gson throws on malformed JSON. The stored text must match the fields of type.
        return new Gson().fromJson(json, type);
    } // load()

    /**
     * Stores the object under key as JSON; a null object removes the key.
     */
    public static void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("who", Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // load right after sees the change.
        editor.apply();
    } // save()
} // class Storage
