// Stand-in for the Facebook SDK's login manager, as the minified app names it.
package d.c.l0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookActivity;

import java.util.Map;

import d.c.a_2;
import d.c.h_2;
import d.c.j_2;

/** Turns login activity results into sign-in outcomes and logs failed starts. */
public class u {
    private static u instance;

    public static synchronized u a() {
        if (instance == null) {
            instance = new u();
        }
        return instance;
    }

    /** Whether the permission asks to publish or manage, which a read sign-in may not ask. */
    public static boolean b(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage"));
    }

    /** Logs how a sign-in attempt ended. */
    public void c(Context context, o.e_2.b_2 code, Map<String, String> loggingExtras, Exception exception, boolean wasLoginActivityTried, o.d_2 request) {
        Bundle bundle = q.b(request != null ? request.f : "");
        bundle.putString("outcome", code.toString());
        if (exception != null) {
            bundle.putString("failure", exception.getMessage());
        }
        d.c.i0.a_2.a(context).a.g("sign-in ended", null, bundle);
    }

    /**
     * A login activity's result: RESULT_OK with a token becomes the current token and a login
     * result for the callback, RESULT_CANCELED a cancel, anything else an error. The callback may
     * be null.
     */
    public void onActivityResult(int resultCode, Intent data, h_2<w> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        String token = data != null ? data.getStringExtra(FacebookActivity.EXTRA_TOKEN) : null;
        if (resultCode != Activity.RESULT_OK || token == null) {
            if (callback != null) {
                callback.onError(new j_2("Login gave no access token"));
            }
            return;
        }
        a_2 accessToken = new a_2(token);
        a_2.setCurrent(accessToken);
        if (callback != null) {
            callback.onSuccess(new w(accessToken));
        }
    }
}
