// Stand-in for the Play Billing library's acknowledge parameters, as the minified app names them.
package d.b.a.a;

/** Parameters of an acknowledgement: the token of the purchase to acknowledge. */
public class a_2 {
    public String a; // purchase token

    /** The app passes null; the argument carries nothing. */
    public a_2(Object unused) {
    }
}
