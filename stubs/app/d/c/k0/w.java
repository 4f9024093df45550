// Stand-in for the Facebook SDK's argument checks, as the minified app names them.
package d.c.k0;

import d.c.j_2;
import d.c.n;

/** Checks the sign-in calls make before they go on. */
public class w {
    /** Throws unless n.g has been given the application context. */
    public static void d() {
        if (n.i == null) {
            throw new j_2("sign-in used before n.g(context) set it up");
        }
    }

    /** Throws when the argument is null. */
    public static void b(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException(name + " is null");
        }
    }
}
