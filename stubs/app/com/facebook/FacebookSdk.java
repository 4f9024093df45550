// Stand-in for the Facebook SDK's settings holder.
package com.facebook;

import android.content.Context;

/** The SDK's settings: the application context, set by sdkInitialize(). */
public class FacebookSdk {
    // The Facebook app id. The stand-in needs none, so it stays null.
    public static volatile String applicationId;
    public static volatile Context applicationContext;

    /** Initialises the SDK with the application context. */
    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
