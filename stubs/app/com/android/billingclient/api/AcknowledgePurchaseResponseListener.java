// Stand-in for the Play Billing library's acknowledgement listener.
package com.android.billingclient.api;

/** Told the result of an acknowledgement. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
