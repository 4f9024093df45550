// Stand-in for the Facebook SDK's login logger holder, as the minified app names it.
package d.c.i0;

import android.content.Context;

import d.c.l0.q;

/** Holds the one login logger. */
public class a_2 {
    private static q logger;

    public static synchronized q a(Context context) {
        if (logger == null) {
            logger = new q();
        }
        return logger;
    }
}
