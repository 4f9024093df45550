/*
 * End-to-end Robolectric tests of the coin shop, coin gifts from intents, the pro account and
 * pending coin changes. Each test signs a fresh social token in at the test's GameServer, stores
 * that user as the "token" session, starts MainActivity and drives it by clicks and by purchases
 * from the billing client's test hook. It then waits until the "coin" or "purchase" key is cleared
 * and checks the coins or user type in the stored session, on screen and on the server.
 */
package com.renlemex.who;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.AddCoinFragment;
import com.renlemex.who.fragments.DashboardFragment;
import com.renlemex.who.fragments.Dialogues.DialogInfoFragment;
import com.renlemex.who.fragments.Dialogues.DialogVersionFragment;
import com.renlemex.who.fragments.GetCoinsFragment;
import com.renlemex.who.fragments.ProAccountFragment;
import com.renlemex.who.models.CoinSave;
import com.renlemex.who.models.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.renlemex.who.utls.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coin packs, coin gifts, the pro account and pending coins, through the billing stand-in. */
public class CoinsTest extends AppTest {

    /**
     * JUnit makes a new instance, so a new token and a new server player, for each test method;
     * signing in again with it answers that same player.
     */
    private final String social = UUID.randomUUID().toString();
    /** The player as the server holds it (signing in again answers it). */
    private JsonObject serverUser() throws Exception {
        return call("POST", "session/loginSocial", null, Collections.singletonMap("tokenSocial", social), JsonObject.class);
    }

    /** Signs in at the server and stores the session the way the app keeps it. */
    private User signIn() throws Exception {
        // Gson turns the server's JSON into a User, so the stored session holds what the server
        // sent, with zero coins for a new player.
        User user = new Gson().fromJson(serverUser(), User.class);
        Storage.save(context(), "token", user);
        return user;
    }

    private User stored() {
        return Storage.load(context(), "token", User.class);
    }

    private String shown(int id) {
        return ((TextView) activity.dashboardFragment.getView().findViewById(id)).getText().toString();
    }

    private void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    private String launchedSku() {
        // The SKU of the first item in the billing flow params the activity holds.
        return activity.billingFlowParams.skuDetails.get(0).getSku();
    }

    @Test
    public void coinPackIsAddedOnlyWhenDelivered() throws Exception {
        signIn();
        start();
        DashboardFragment dashboard = activity.dashboardFragment;
        // The record button opens the coin shop in the dialog container; its second option
        // launches the 25_coins flow and closes the shop, with no coins given yet.
        click(dashboard.getView(), R.id.record);
        GetCoinsFragment shop = (GetCoinsFragment) top(R.id.dialog_content);
        click(shop.getView(), R.id.option_two);
        assertEquals("25_coins", launchedSku());
        assertNull(top(R.id.dialog_content));
        assertEquals(0, stored().getCoins());

        // The purchase is delivered only now; waitFor polls until the pending "coin" entry is gone
        // and the server shows 25, then the session, the dashboard and the AddCoinFragment title
        // must all say 25.
        Purchase purchase = BillingClientImpl.deliverTestPurchase("25_coins");
        waitFor(() -> Storage.load(context(), "coin", CoinSave.class) == null && serverUser().get("coins").getAsLong() == 25);
        assertEquals(25, stored().getCoins());
        assertEquals("25", shown(R.id.coin));
        AddCoinFragment dialog = (AddCoinFragment) top(R.id.dialog_content);
        assertEquals(context().getString(R.string.add_coin_info_one_get) + " 25 " + context().getString(R.string.add_coin_info_two),
                dialog.title.getText().toString());
        // the purchase token went to the server as the receipt: the server credits it once only
        JsonObject again = new JsonObject();
        again.addProperty("coin", 25);
        again.addProperty("operation", "+");
        again.addProperty("receipt", purchase.getPurchaseToken());
        // The resend uses the stored session's login token as the token header.
        call("PUT", "user/putCoinUser", stored().getLogin().getToken(), again, JsonObject.class);
        assertEquals(400, status);

        // a purchase the store reports as acknowledged already is not acknowledged again and adds nothing
        List<String> acknowledgements = new ArrayList<>();
        // Replaces the billing client with one that records each acknowledged token and still
        // calls through, so any acknowledgement would show up in the list.
        activity.billingClient = new BillingClientImpl(true, activity, activity) {
            @Override
            public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
                acknowledgements.add(params.purchaseToken);
                super.acknowledgePurchase(params, listener);
            }
        };
        // A copy of the delivered purchase's JSON with another token and acknowledged set to true,
        // fed straight to onPurchasesUpdated.
        JSONObject acknowledged = new JSONObject(purchase.parsedJson.toString()).put("purchaseToken", "restored").put("acknowledged", true);
        activity.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(new Purchase(acknowledged)));
        idle();
        assertTrue(acknowledgements.isEmpty());
        assertEquals(25, stored().getCoins());
        assertEquals(25, serverUser().get("coins").getAsLong());

        // coins bought make nobody pro: a new start keeps the player free, in the app and on the server
        start();
        // No "purchase" record is left after a coin pack, and no dialog is open on the new start.
        assertNull(Storage.load(context(), "purchase", Object.class));
        assertNull(top(R.id.dialog_content));
        assertEquals("free", stored().getUserType());
        assertEquals("free", serverUser().get("userType").getAsString());
    }

    @Test
    public void coinGiftAddsANumericAmountOnly() throws Exception {
        signIn();
        // A non-numeric update amount adds nothing and opens no dialog.
        start(new Intent(context(), MainActivity.class).putExtra("type", "coin").putExtra("update", "many"));
        assertEquals(0, stored().getCoins());
        assertNull(top(R.id.dialog_content));

        // A numeric amount of 7 reaches the server and the stored session alike, shows on the
        // dashboard and opens the AddCoinFragment.
        start(new Intent(context(), MainActivity.class).putExtra("type", "coin").putExtra("update", "7"));
        waitFor(() -> serverUser().get("coins").getAsLong() == 7);
        assertEquals(7, stored().getCoins());
        assertEquals("7", shown(R.id.coin));
        assertTrue(top(R.id.dialog_content) instanceof AddCoinFragment);
    }

    @Test
    public void proAccountIsBoughtOnlyWhenDelivered() throws Exception {
        signIn();
        start();
        // A free player's pro button opens the offer in the content container; buying launches
        // pro_account and returns to the dashboard, still free until delivery.
        click(activity.dashboardFragment.getView(), R.id.pro);
        DialogVersionFragment offer = (DialogVersionFragment) top(R.id.content);
        click(offer.getView(), R.id.buy);
        assertEquals("pro_account", launchedSku());
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        assertEquals("free", stored().getUserType());

        BillingClientImpl.deliverTestPurchase("pro_account");
        // The "purchase" key is removed once the server has made the player pro, so its removal
        // marks the end of the delivery.
        waitFor(() -> Storage.load(context(), "purchase", Object.class) == null);
        assertEquals(context().getString(R.string.successful_pro), ((DialogInfoFragment) top(R.id.dialog_content)).info.getText().toString());
        assertTrue(top(R.id.content) instanceof ProAccountFragment);
        assertEquals("pro", stored().getUserType());
        assertEquals("pro", serverUser().get("userType").getAsString());
        // A pro dashboard shows the star, and its coin icon comes from icon_coin.
        DashboardFragment dashboard = activity.dashboardFragment;
        assertEquals(View.VISIBLE, dashboard.star.getVisibility());
        assertEquals(R.drawable.icon_coin, shadowOf(dashboard.iconCoin.getDrawable()).getCreatedFromResId());
        // Accepting the info dialog closes only it; the ProAccountFragment under it stays until
        // its own accept.
        click(top(R.id.dialog_content).getView(), R.id.accept);
        assertNull(top(R.id.dialog_content));
        assertTrue(top(R.id.content) instanceof ProAccountFragment);
        click(top(R.id.content).getView(), R.id.accept);

        // For a pro player the same button now opens the coin shop instead of the offer.
        click(dashboard.getView(), R.id.pro);
        assertTrue(top(R.id.dialog_content) instanceof GetCoinsFragment);
    }

    @Test
    public void coinChangeTheServerDidNotConfirmIsSentWithTheNext() throws Exception {
        signIn();
        // The API is pointed at another address, where the test expects the call to fail, so the
        // gift of 5 stays pending in "coin": 5 in the session, 0 on the server.
        System.setProperty("who.api.url", "http://127.0.0.1:1/");
        start(new Intent(context(), MainActivity.class).putExtra("type", "coin").putExtra("update", "5"));
        // Waits for the app's log line under the coinProcess tag.
        waitFor(() -> ShadowLog.getLogsForTag("coinProcess").stream().anyMatch(log -> log.msg.equals("fallo")));
        assertEquals(5, Storage.load(context(), "coin", CoinSave.class).getCoin());
        assertEquals(5, stored().getCoins());
        assertEquals(0, serverUser().get("coins").getAsLong());

        // With the server back, delivering 10_coins sends the pending 5 along: 5 + 10 = 15 in the
        // session and on the server, and "coin" is cleared.
        System.setProperty("who.api.url", server.url());
        BillingClientImpl.deliverTestPurchase("10_coins");
        waitFor(() -> Storage.load(context(), "coin", CoinSave.class) == null);
        assertEquals(15, stored().getCoins());
        assertEquals(15, serverUser().get("coins").getAsLong());
    }
}
