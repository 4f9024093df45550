// Stand-in for the Play Billing library's Purchase, with the minified member names the app uses.
package com.android.billingclient.api;

import org.json.JSONObject;

/** A purchase as the store describes it in JSON. */
public class Purchase {
    public final JSONObject c; // the purchase's JSON

    public Purchase(JSONObject json) {
        c = json;
    }

    /** The purchase token. */
    public String a() {
        return c.optString("purchaseToken");
    }

    /** The product id. */
    public String b() {
        return c.optString("productId");
    }
}
