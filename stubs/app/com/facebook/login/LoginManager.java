// Stand-in for the Facebook SDK's login manager.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Map;

/** Turns login activity results into sign-in outcomes and logs failed starts. */
public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Whether the permission asks to publish or manage, which a read sign-in may not ask. */
    public static boolean isPublishPermission(String permission) {
        // The SDK also counts ads_management, create_event and rsvp_event as publish permissions.
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage"));
    }

    /** Logs how a sign-in attempt ended. */
    public void logCompleteLogin(Context context, LoginClient.Result.Code code, Map<String, String> loggingExtras, Exception exception, boolean wasLoginActivityTried, LoginClient.Request request) {
        Bundle bundle = LoginLogger.newAuthorizationLoggingBundle(request != null ? request.authId : "");
        bundle.putString("outcome", code.toString());
        if (exception != null) {
            bundle.putString("failure", exception.getMessage());
        }
        LoginLoggerHolder.getLogger(context).logger.logEventImplicitly("sign-in ended", null, bundle);
    }

    /**
     * A login activity's result: RESULT_OK with a token becomes the current token and a login
     * result for the callback, RESULT_CANCELED a cancel, anything else an error. The callback may
     * be null.
     */
    public void onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        String token = data != null ? data.getStringExtra(FacebookActivity.EXTRA_TOKEN) : null;
        if (resultCode != Activity.RESULT_OK || token == null) {
            if (callback != null) {
                callback.onError(new FacebookException("Login gave no access token"));
            }
            return;
        }
        AccessToken accessToken = new AccessToken(token);
        // The SDK also stores the token on the device; this stub keeps it only in memory.
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken));
        }
    }
}
