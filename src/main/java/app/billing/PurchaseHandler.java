/*
 * Handles the acknowledgement result for a purchase and, when it succeeds, asks the billing client
 * to consume that purchase so that ConsumeHandler grants its content. Before consuming, it marks a
 * stored purchase record as acknowledged, building a new one with this purchase's token when none
 * can be loaded, and saves it only for the pro_account SKU.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.renlemex.who.activities.MainActivity;

import com.renlemex.who.models.PurchaseRecord;

import com.renlemex.who.utls.Storage;

public class PurchaseHandler implements AcknowledgePurchaseResponseListener {
    public final Purchase purchase;
    public final MainActivity activity;

    public PurchaseHandler(MainActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    } // constructor

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // The purchase was finished successfully.
        if (billingResult.responseCode == 0) {
            // this is how we keep track of if the user purchased or not
            PurchaseRecord record = null;

            // A failed load is swallowed and treated like a missing record, so a fresh one is
            // built below.
            try {
                record = Storage.load(activity, "purchase", PurchaseRecord.class);
            } catch (Exception ignored) {

            }

            if(record == null) {
                record = new PurchaseRecord();
                record.purchaseToken = purchase.getPurchaseToken();
            }

            record.acknowledged = true;

            // Coin SKUs never persist the record, so for them the acknowledged flag lives only in
            // memory.
            if (purchase.getSku().equals("pro_account")) Storage.save(activity, "purchase", record);

            // consume the purchase
            String purchaseToken = purchase.getPurchaseToken();
            // A null token ends the flow with an exception before any consume request is sent.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams consumeParams = new ConsumeParams(null);
            consumeParams.purchaseToken = purchaseToken;
            ConsumeHandler consumeHandler = new ConsumeHandler(activity, purchase);
            // The same activity and purchase travel to the consume callback, which grants the item
            // only after consumption succeeds.
            activity.billingClient.consumeAsync(consumeParams, consumeHandler);
        } // if
    } // onAcknowledgePurchaseResponse()
} // class PurchaseHandler
