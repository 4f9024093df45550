// Stand-in for the Play Billing library's product details listener.
package com.android.billingclient.api;

import java.util.List;

/** Told the details of the products asked for. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList);
}
