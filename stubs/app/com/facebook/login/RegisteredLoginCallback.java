// Stand-in for the Facebook SDK's registered login callback.
package com.facebook.login;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

/** Hands a login activity's result to the callback the app registered. */
public class RegisteredLoginCallback implements CallbackManagerImpl.Callback {
    private final LoginManager loginManager;
    private final FacebookCallback<LoginResult> callback;

    public RegisteredLoginCallback(LoginManager loginManager, FacebookCallback<LoginResult> callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        loginManager.onActivityResult(resultCode, data, callback);
    }
}
