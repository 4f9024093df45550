// Stand-in for the Play Billing library's consume parameters.
package com.android.billingclient.api;

/** Parameters of a consumption: the token of the purchase to consume. */
public class ConsumeParams {
    public String purchaseToken;

    /** The app passes null; the argument carries nothing. */
    public ConsumeParams(Object unused) {
    }
}
