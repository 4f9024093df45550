// Stand-in for the Facebook SDK's login behaviour.
package com.facebook.login;

/** How the sign-in is shown. */
public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
