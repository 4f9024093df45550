// Stand-in for the Play Billing library's purchases listener.
package com.android.billingclient.api;

import java.util.List;

/** Told of new purchases. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
