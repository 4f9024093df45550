// Stand-in for the Play Billing library's client.
package com.android.billingclient.api;

import android.app.Activity;

/** The calls the app makes on its billing client; BillingClientImpl answers them. */
public abstract class BillingClient {
    /** Acknowledges a purchase. */
    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    /** Consumes a purchase. */
    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    /** Starts buying; the result's code is 0 only when a purchase screen was shown. */
    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    /** Asks for the details of products. */
    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    /** Connects to the store. */
    public abstract void startConnection(BillingClientStateListener listener);
}
