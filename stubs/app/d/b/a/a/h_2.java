// Stand-in for the Play Billing library's consume parameters, as the minified app names them.
package d.b.a.a;

/** Parameters of a consumption: the token of the purchase to consume. */
public class h_2 {
    public String a; // purchase token

    /** The app passes null; the argument carries nothing. */
    public h_2(Object unused) {
    }
}
