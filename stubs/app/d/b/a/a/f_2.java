// Stand-in for the Play Billing library's purchase-flow parameters, as the minified app names them.
package d.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/** What to buy: the products in f; the other fields are the flow's options, which the app leaves empty. */
public class f_2 {
    public String a; // account id
    public String b; // profile id
    public String c; // old product
    public String d; // old purchase token
    public int e; // proration mode
    public ArrayList<SkuDetails> f; // products to buy
    public boolean g; // VR flow

    /** The app passes null; the argument carries nothing. */
    public f_2(Object unused) {
    }
}
