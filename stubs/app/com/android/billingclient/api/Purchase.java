// Stand-in for the Play Billing library's Purchase.
package com.android.billingclient.api;

import org.json.JSONObject;

/** A purchase as the store describes it in JSON. */
public class Purchase {
    public final JSONObject parsedJson;

    public Purchase(JSONObject json) {
        parsedJson = json;
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }

    /** The product id. */
    public String getSku() {
        return parsedJson.optString("productId");
    }
}
