package app.billing;

import com.android.billingclient.api.Purchase;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.ProAccountFragment;

import d.b.a.a.g_2;
import d.b.a.a.i_2;

public class ConsumeHandler implements i_2 {
    public final Purchase purchase;
    public final MainActivity activity;

    public ConsumeHandler(MainActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    } // constructor

    @Override
    public void a(g_2 billingResult, String purchaseToken) {
        if (billingResult.a == 0) {
            if (this.purchase.b().equals("pro_account")) {
                activity.addFragmentWithAnimation(R.id.content, new ProAccountFragment(), activity.fragmentManager, "ProAccount", true);
                activity.dashboardFragment.proShow();
            } else if (this.purchase.b().equals("10_coins"))
                activity.addCoins(10, purchaseToken);
            else if (this.purchase.b().equals("25_coins"))
                activity.addCoins(25, purchaseToken);
            else if (this.purchase.b().equals("40_coins"))
                activity.addCoins(40, purchaseToken);
            else if (this.purchase.b().equals("60_coins"))
                activity.addCoins(60, purchaseToken);
        } // if
    } // a()
} // class ConsumeHandler
