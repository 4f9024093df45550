// Stand-in for the Facebook SDK's registered login callback, as the minified app names it.
package d.c.l0;

import android.content.Intent;

import d.c.h_2;
import d.c.k0.d_2;

/** Hands a login activity's result to the callback the app registered. */
public class r implements d_2.a_2 {
    private final u loginManager;
    private final h_2<w> callback;

    public r(u loginManager, h_2<w> callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void a(int resultCode, Intent data) {
        loginManager.onActivityResult(resultCode, data, callback);
    }
}
