// Stand-in for the Facebook SDK's default audience.
package com.facebook.login;

/** Who may see what the app posts. */
public enum DefaultAudience {
    FRIENDS
}
