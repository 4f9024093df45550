// Stand-in for the Play Billing library's client. There is no store here: it answers unpaid.
// Buying never pays; only a test's own call (deliverTestPurchase) hands the app a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A billing client with no store behind it. Every listener is called at once on the caller's
 * thread.
 */
public class BillingClientImpl extends BillingClient {
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;

    // The last client made; a test purchase goes to its listener.
    private static BillingClientImpl latest;

    private final PurchasesUpdatedListener purchasesListener;
    // Tokens of the purchases this client delivered that are not consumed yet.
    private final Set<String> purchaseTokens = new HashSet<>();

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        purchasesListener = listener;
        latest = this;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // This stub reports success at once on the caller's thread; the real client first binds to
        // the store.
        listener.onBillingSetupFinished(new BillingResult(OK));
    }

    /** One product per id asked for, with that id and the type asked for; no price. */
    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String id : params.skusList) {
            Map<String, Object> json = new HashMap<>();
            json.put("productId", id);
            json.put("type", params.skuType);
            details.add(new SkuDetails(new JSONObject(json)));
        }
        listener.onSkuDetailsResponse(new BillingResult(OK), details);
    }

    /** Nothing can be bought here: the flow does not start and no purchase follows. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // This stub always answers 3 (BILLING_UNAVAILABLE) and shows nothing; the real client
        // opens the store's purchase screen.
        return new BillingResult(BILLING_UNAVAILABLE);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(new BillingResult(purchaseTokens.contains(params.purchaseToken) ? OK : ITEM_NOT_OWNED));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(new BillingResult(purchaseTokens.remove(params.purchaseToken) ? OK : ITEM_NOT_OWNED), params.purchaseToken);
    }

    /**
     * For tests only: hands the last client's purchases listener a new, not yet acknowledged
     * purchase of the product, as the store would after a payment. Call it on the main thread.
     */
    public static Purchase deliverTestPurchase(String productId) {
        BillingClientImpl client = latest;
        if (client == null) {
            throw new IllegalStateException("No billing client was made");
        }
        Map<String, Object> json = new HashMap<>();
        json.put("productId", productId);
        json.put("purchaseToken", UUID.randomUUID().toString());
        json.put("acknowledged", false);
        Purchase purchase = new Purchase(new JSONObject(json));
        client.purchaseTokens.add(purchase.getPurchaseToken());
        client.purchasesListener.onPurchasesUpdated(new BillingResult(OK), Collections.singletonList(purchase));
        return purchase;
    }
}
