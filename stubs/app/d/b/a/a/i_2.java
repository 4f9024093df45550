// Stand-in for the Play Billing library's consume listener, as the minified app names it.
package d.b.a.a;

/** Told the result of a consumption and the token of the consumed purchase. */
public interface i_2 {
    void a(g_2 result, String purchaseToken);
}
