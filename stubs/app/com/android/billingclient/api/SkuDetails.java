// Stand-in for the Play Billing library's SkuDetails, with the minified member names the app uses.
package com.android.billingclient.api;

import org.json.JSONObject;

/** A product as the store describes it in JSON. */
public class SkuDetails {
    public final JSONObject b; // the product's JSON

    public SkuDetails(JSONObject json) {
        b = json;
    }

    /** The product id. */
    public String a() {
        return b.optString("productId");
    }

    /** The product type, e.g. "inapp". */
    public String b() {
        return b.optString("type");
    }

    /** The package the product belongs to; empty when the store gives none. */
    public String c() {
        return b.optString("packageName");
    }
}
