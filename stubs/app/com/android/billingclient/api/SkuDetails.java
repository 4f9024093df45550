// Stand-in for the Play Billing library's SkuDetails.
package com.android.billingclient.api;

import org.json.JSONObject;

/** A product as the store describes it in JSON. */
public class SkuDetails {
    public final JSONObject parsedJson;

    public SkuDetails(JSONObject json) {
        parsedJson = json;
    }

    /** The product id. */
    public String getSku() {
        return parsedJson.optString("productId");
    }

    /** The product type, e.g. "inapp". */
    public String getType() {
        return parsedJson.optString("type");
    }

    /** The package the product belongs to; empty when the store gives none. */
    public String getPackageName() {
        return parsedJson.optString("packageName");
    }
}
