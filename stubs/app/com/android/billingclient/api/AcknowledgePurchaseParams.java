// Stand-in for the Play Billing library's acknowledge parameters.
package com.android.billingclient.api;

/** Parameters of an acknowledgement: the token of the purchase to acknowledge. */
public class AcknowledgePurchaseParams {
    public String purchaseToken;

    /** The app passes null; the argument carries nothing. */
    public AcknowledgePurchaseParams(Object unused) {
    }
}
