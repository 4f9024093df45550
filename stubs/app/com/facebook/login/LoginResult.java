// Stand-in for the Facebook SDK's login result.
package com.facebook.login;

import com.facebook.AccessToken;

/** A successful sign-in: its access token. */
public class LoginResult {
    public final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
