// Stand-in for the Facebook SDK's exception.
package com.facebook;

/** A failed sign-in or a misuse of the sign-in calls. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
