// Stand-in for the Facebook SDK's login logger, as the minified app names it.
package d.c.l0;

import android.os.Bundle;
import android.util.Log;

/** Writes the sign-in events to the log. */
public class q {
    public final Events a = new Events();
    // Version of an installed Facebook app. The stand-in uses none, so it stays null.
    public String c;

    /** A new bundle for the events of one sign-in attempt, named by the attempt's id. */
    public static Bundle b(String authId) {
        Bundle bundle = new Bundle();
        bundle.putString("attempt", authId);
        return bundle;
    }

    /** The event sink. */
    public static class Events {
        public void g(String eventName, Double value, Bundle parameters) {
            Log.i("FacebookLogin", eventName + " " + parameters);
        }
    }
}
