// Stand-in for the Facebook SDK's argument checks.
package com.facebook.internal;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

/** Checks the sign-in calls make before they go on. */
public class Validate {
    /** Throws unless FacebookSdk.sdkInitialize has been given the application context. */
    public static void sdkInitialized() {
        if (FacebookSdk.applicationContext == null) {
            throw new FacebookException("sign-in used before FacebookSdk.sdkInitialize(context) set it up");
        }
    }

    /** Throws when the argument is null. */
    public static void notNull(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException(name + " is null");
        }
    }
}
