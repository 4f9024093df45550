// Stand-in for the Play Billing library's result, as the minified app names it.
package d.b.a.a;

/** The outcome of a billing call: code 0 is success. */
public class g_2 {
    public int a; // response code

    public g_2(int responseCode) {
        a = responseCode;
    }
}
