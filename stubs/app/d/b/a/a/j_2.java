// Stand-in for the Play Billing library's purchases listener, as the minified app names it.
package d.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Told of new purchases. */
public interface j_2 {
    void A(g_2 result, List<Purchase> purchases);
}
