// Stand-in for the Facebook SDK's shared login callback, as the minified app names it.
package d.c.l0;

import android.content.Intent;

import d.c.k0.d_2;

/** Takes a login activity's result when no callback was registered for it. */
public class t implements d_2.a_2 {
    private final u loginManager;

    public t(u loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void a(int resultCode, Intent data) {
        loginManager.onActivityResult(resultCode, data, null);
    }
}
