// Stand-in for the Facebook SDK's access token, as the minified app names it.
package d.c;

/** An access token from a sign-in; the last one made is the current one. */
public class a_2 {
    private static a_2 current;

    public final String e; // the token

    public a_2(String token) {
        e = token;
    }

    /** Whether a sign-in has given a token. */
    public static synchronized boolean c() {
        return current != null;
    }

    public static synchronized void setCurrent(a_2 token) {
        current = token;
    }
}
