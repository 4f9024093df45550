// Stand-in for the Play Billing library's result.
package com.android.billingclient.api;

/** The outcome of a billing call: code 0 is success. */
public class BillingResult {
    public int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
