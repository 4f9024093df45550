package app.billing;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.renlemex.who.activities.MainActivity;

import d.b.a.a.g_2;
import d.b.a.a.l;

import java.util.List;

public class SkuDetailsHandler implements l {

    public final MainActivity activity;

    public SkuDetailsHandler(MainActivity activity) {
        this.activity = activity;
    } // constructor

    @Override
    public void a(g_2 billingResult, List<SkuDetails> skuDetailsList) {
        Log.e("billingResult", billingResult.a + " 0 ");
        // response code 0: the request went through
        if (billingResult.a == 0 && skuDetailsList != null) {
            activity.skuDetailsList = skuDetailsList;
        }
    } // a()
} // class SkuDetailsHandler
