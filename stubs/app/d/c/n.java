// Stand-in for the Facebook SDK's settings holder, as the minified app names it.
package d.c;

import android.content.Context;

/** The SDK's settings: the application context, set by g(). */
public class n {
    // The Facebook app id. The stand-in needs none, so it stays null.
    public static volatile String c;
    public static volatile Context i;

    /** Initialises the SDK with the application context. */
    public static synchronized void g(Context context) {
        i = context.getApplicationContext();
    }
}
