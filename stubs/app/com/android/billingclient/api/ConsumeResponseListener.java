// Stand-in for the Play Billing library's consume listener.
package com.android.billingclient.api;

/** Told the result of a consumption and the token of the consumed purchase. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
