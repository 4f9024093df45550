// Stand-in for the Play Billing library's purchase-flow parameters.
package com.android.billingclient.api;

import java.util.ArrayList;

/** What to buy: the products in skuDetails; the other fields are the flow's options, which the app leaves empty. */
public class BillingFlowParams {
    public String accountId;
    public String profileId;
    public String oldSku;
    public String oldSkuPurchaseToken;
    public int prorationMode;
    public ArrayList<SkuDetails> skuDetails; // products to buy
    public boolean vrPurchaseFlow;

    /** The app passes null; the argument carries nothing. */
    public BillingFlowParams(Object unused) {
    }
}
