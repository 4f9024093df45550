// Stand-in for the Play Billing library's product query parameters, as the minified app names them.
package d.b.a.a;

import java.util.List;

/** The products to look up and their type. */
public class k_2 {
    public String a; // product type, e.g. "inapp"
    public List<String> b; // product ids
}
