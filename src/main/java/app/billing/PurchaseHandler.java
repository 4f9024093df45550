package app.billing;

import com.android.billingclient.api.Purchase;
import com.renlemex.who.activities.MainActivity;

import com.renlemex.who.models.PurchaseRecord;

import d.b.a.a.b_2;
import d.b.a.a.g_2;
import d.b.a.a.h_2;
import d.d.e.l.b0.a.u0;

public class PurchaseHandler implements b_2 {
    public final Purchase purchase;
    public final MainActivity activity;

    public PurchaseHandler(MainActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    } // constructor

    @Override
    public void a(g_2 billingResult) {
        // The purchase was finished successfully.
        if (billingResult.a == 0) {
            // this is how we keep track of if the user purchased or not
            PurchaseRecord record = null;

            try {
                record = u0.P(activity, "purchase", PurchaseRecord.class);
            } catch (Exception ignored) {

            }

            if(record == null) {
                record = new PurchaseRecord();
                record.purchaseToken = purchase.a();
            }

            record.acknowledged = true;

            if (purchase.b().equals("pro_account")) u0.p0(activity, "purchase", record);

            // consume the purchase
            String purchaseToken = purchase.a();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            h_2 consumeParams = new h_2(null);
            consumeParams.a = purchaseToken;
            ConsumeHandler consumeHandler = new ConsumeHandler(activity, purchase);
            activity.billingClient.b(consumeParams, consumeHandler);
        } // if
    } // a()
} // class PurchaseHandler
