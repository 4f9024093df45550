// Stand-in for the Play Billing library's product details listener, as the minified app names it.
package d.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Told the details of the products asked for. */
public interface l {
    void a(g_2 result, List<SkuDetails> skuDetailsList);
}
