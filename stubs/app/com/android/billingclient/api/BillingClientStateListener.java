// Stand-in for the Play Billing library's connection listener.
package com.android.billingclient.api;

/** Told the result of connecting to the store. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
}
