// Stand-in for the Play Billing library's product query parameters.
package com.android.billingclient.api;

import java.util.List;

/** The products to look up and their type. */
public class SkuDetailsParams {
    public String skuType; // e.g. "inapp"
    public List<String> skusList;
}
