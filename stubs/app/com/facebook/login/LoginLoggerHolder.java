// Stand-in for the Facebook SDK's login logger holder.
package com.facebook.login;

import android.content.Context;

/** Holds the one login logger. */
public class LoginLoggerHolder {
    private static LoginLogger logger;

    public static synchronized LoginLogger getLogger(Context context) {
        if (logger == null) {
            logger = new LoginLogger();
        }
        return logger;
    }
}
