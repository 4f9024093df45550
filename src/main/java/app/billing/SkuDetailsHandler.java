/*
 * Keeps the product details returned by a SKU query on the activity. It replaces the activity's
 * list only when the response code is zero and a list came back.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.renlemex.who.activities.MainActivity;

import java.util.List;

public class SkuDetailsHandler implements SkuDetailsResponseListener {

    public final MainActivity activity;

    public SkuDetailsHandler(MainActivity activity) {
        this.activity = activity;
    } // constructor

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Log.e("billingResult", billingResult.responseCode + " 0 ");
        // response code 0: the request went through
        if (billingResult.responseCode == 0 && skuDetailsList != null) {
            // Any other outcome leaves whatever list the activity already held in place.
            activity.skuDetailsList = skuDetailsList;
        }
    } // onSkuDetailsResponse()
} // class SkuDetailsHandler
