// Stand-in for the Facebook SDK's shared login callback.
package com.facebook.login;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/** Takes a login activity's result when no callback was registered for it. */
public class StaticLoginCallback implements CallbackManagerImpl.Callback {
    private final LoginManager loginManager;

    public StaticLoginCallback(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        loginManager.onActivityResult(resultCode, data, null);
    }
}
