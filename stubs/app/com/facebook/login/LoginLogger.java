// Stand-in for the Facebook SDK's login logger.
package com.facebook.login;

import android.os.Bundle;
import android.util.Log;

/** Writes the sign-in events to the log. */
public class LoginLogger {
    public final Events logger = new Events();
    // Version of an installed Facebook app. The stand-in uses none, so it stays null.
    public String facebookVersion;

    /** A new bundle for the events of one sign-in attempt, named by the attempt's id. */
    public static Bundle newAuthorizationLoggingBundle(String authId) {
        Bundle bundle = new Bundle();
        bundle.putString("attempt", authId);
        return bundle;
    }

    /** The event sink. */
    public static class Events {
        public void logEventImplicitly(String eventName, Double value, Bundle parameters) {
            // This stub writes to logcat, not to app events.
            Log.i("FacebookLogin", eventName + " " + parameters);
        }
    }
}
