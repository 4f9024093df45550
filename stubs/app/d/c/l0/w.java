// Stand-in for the Facebook SDK's login result, as the minified app names it.
package d.c.l0;

import d.c.a_2;

/** A successful sign-in: its access token. */
public class w {
    public final a_2 a; // access token

    public w(a_2 accessToken) {
        a = accessToken;
    }
}
