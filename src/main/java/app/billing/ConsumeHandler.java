/*
 * Grants what a purchase bought once the billing library reports that the purchase was consumed.
 * On a zero response code it opens the pro account screen for pro_account, or adds 10, 25, 40 or
 * 60 coins, passing the token along, for the matching coin SKU.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.ProAccountFragment;

public class ConsumeHandler implements ConsumeResponseListener {
    public final Purchase purchase;
    public final MainActivity activity;

    public ConsumeHandler(MainActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    } // constructor

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // A nonzero response code grants nothing, and an SKU outside the five listed falls through
        // with no effect.
        if (billingResult.responseCode == 0) {
            if (this.purchase.getSku().equals("pro_account")) {
                // Pro is shown by pushing a fresh fragment onto the content container and then
                // switching the dashboard to its pro state.
                activity.addFragmentWithAnimation(R.id.content, new ProAccountFragment(), activity.fragmentManager, "ProAccount", true);
                activity.dashboardFragment.proShow();
            } else if (this.purchase.getSku().equals("10_coins"))
                activity.addCoins(10, purchaseToken);
            else if (this.purchase.getSku().equals("25_coins"))
                activity.addCoins(25, purchaseToken);
            else if (this.purchase.getSku().equals("40_coins"))
                activity.addCoins(40, purchaseToken);
            else if (this.purchase.getSku().equals("60_coins"))
                activity.addCoins(60, purchaseToken);
        } // if
    } // onConsumeResponse()
} // class ConsumeHandler
