// Stand-in for the Play Billing library's client, as the minified app names it. There is no store
// here: it answers unpaid. Buying never pays; only a test's own call (deliverTestPurchase) hands
// the app a purchase.
package d.b.a.a;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A billing client with no store behind it. Every listener is called at once on the caller's
 * thread.
 */
public class d_2 extends c_2 {
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;

    // The last client made; a test purchase goes to its listener.
    private static d_2 latest;

    private final j_2 purchasesListener;
    // Tokens of the purchases this client delivered that are not consumed yet.
    private final Set<String> purchaseTokens = new HashSet<>();

    public d_2(boolean enablePendingPurchases, Context context, j_2 listener) {
        purchasesListener = listener;
        latest = this;
    }

    @Override
    public void e(e_2 listener) {
        listener.a(new g_2(OK));
    }

    /** One product per id asked for, with that id and the type asked for; no price. */
    @Override
    public void d(k_2 params, l listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String id : params.b) {
            Map<String, Object> json = new HashMap<>();
            json.put("productId", id);
            json.put("type", params.a);
            details.add(new SkuDetails(new JSONObject(json)));
        }
        listener.a(new g_2(OK), details);
    }

    /** Nothing can be bought here: the flow does not start and no purchase follows. */
    @Override
    public g_2 c(Activity activity, f_2 params) {
        return new g_2(BILLING_UNAVAILABLE);
    }

    @Override
    public void a(a_2 params, b_2 listener) {
        listener.a(new g_2(purchaseTokens.contains(params.a) ? OK : ITEM_NOT_OWNED));
    }

    @Override
    public void b(h_2 params, i_2 listener) {
        listener.a(new g_2(purchaseTokens.remove(params.a) ? OK : ITEM_NOT_OWNED), params.a);
    }

    /**
     * For tests only: hands the last client's purchases listener a new, not yet acknowledged
     * purchase of the product, as the store would after a payment. Call it on the main thread.
     */
    public static Purchase deliverTestPurchase(String productId) {
        d_2 client = latest;
        if (client == null) {
            throw new IllegalStateException("No billing client was made");
        }
        Map<String, Object> json = new HashMap<>();
        json.put("productId", productId);
        json.put("purchaseToken", UUID.randomUUID().toString());
        json.put("acknowledged", false);
        Purchase purchase = new Purchase(new JSONObject(json));
        client.purchaseTokens.add(purchase.a());
        client.purchasesListener.A(new g_2(OK), Collections.singletonList(purchase));
        return purchase;
    }
}
