// Stand-in for the Facebook SDK's access token.
package com.facebook;

/** An access token from a sign-in; the last one made is the current one. */
public class AccessToken {
    private static AccessToken current;

    public final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    /** Whether a sign-in has given a token. */
    public static synchronized boolean isCurrentAccessTokenActive() {
        // The SDK also rejects expired tokens.
        return current != null;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
