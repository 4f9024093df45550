/*
 * End-to-end Robolectric tests of guest play, Facebook sign-in, the profile screen, logout, a
 * refused session, push token updates and push message forwarding. Each test starts MainActivity
 * against the test's GameServer, prepares the server side with the static helpers serverUser and
 * onServer, and puts sessions into "token" or "guest" through Storage. It drives the screens by
 * clicks and activity results and uses waitFor where the app answers only after network calls.
 * Checks read the fragment on top of the content or dialog container, the stored keys and the user
 * as the server holds it.
 */
package com.renlemex.who;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.FacebookActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renlemex.who.fragments.AddCoinFragment;
import com.renlemex.who.fragments.DashboardFragment;
import com.renlemex.who.fragments.Dialogues.DialogBackFragment;
import com.renlemex.who.fragments.Dialogues.DialogInfoFragment;
import com.renlemex.who.fragments.OptionPlayerFragment;
import com.renlemex.who.fragments.RollDicesFragment;
import com.renlemex.who.models.PurchaseRecord;
import com.renlemex.who.models.User;
import com.renlemex.who.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.renlemex.who.utls.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guest session, Facebook sign-in, profile, logout, push token and push messages (issue 8). */
public class SessionTest extends AppTest {

    /**
     * Builds a HashMap from alternating keys and values; keys must be Strings, an odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its later value.
     */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A user the server knows, signed in elsewhere with the given push token. */
    static User serverUser(String firebase) throws Exception {
        // A random social token makes each call answer a new server user, holding the given push
        // token.
        return call("POST", "session/loginSocial", null, map("tokenSocial", UUID.randomUUID().toString(), "firebaseToken", firebase), User.class);
    }

    /** The user as the server holds it (a coin change of 0 answers it). */
    static User onServer(User user) throws Exception {
        // Sends the user's own login token as the token header, and adding 0 with "+" leaves the
        // coins as they were.
        return call("PUT", "user/putCoinUser", user.getLogin().getToken(), map("coin", 0, "operation", "+"), User.class);
    }

    User stored(String key) {
        return Storage.load(context(), key, User.class);
    }

    DashboardFragment dashboard() {
        return activity.dashboardFragment;
    }

    View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    void click(Fragment fragment, int id) {
        view(fragment, id).performClick();
        idle();
    }

    /** Taps the dashboard's "vs Who" mode. */
    void tapMono() {
        // The RecyclerView is measured and laid out by hand so its view holders exist; without a
        // layout, findViewHolderForAdapterPosition(0) would answer null.
        dashboard().menuRecycler.measure(0, 0);
        dashboard().menuRecycler.layout(0, 0, 1000, 1000);
        dashboard().menuRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    /** The sign-in the app started ends: the stand-in FacebookActivity's own result, or the given one. */
    void facebookEnds(Integer resultCode, Intent data) {
        // Takes the intent the activity started for a result; a null resultCode runs
        // FacebookActivity on it and uses that activity's result code and data, and either result
        // then goes back to the activity.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (resultCode == null) {
            Activity facebook = Robolectric.buildActivity(FacebookActivity.class, request).setup().get();
            resultCode = shadowOf(facebook).getResultCode();
            data = shadowOf(facebook).getResultIntent();
        }
        shadowOf(activity).receiveResult(request, resultCode, data);
        idle();
    }

    /** Waits for the single game to open (its dice screen on top) and gives its first player. */
    User gamePlayer() {
        waitFor(() -> top(R.id.content) instanceof RollDicesFragment);
        // The user of the tournament's first player is the one who joined the game.
        return activity.tournamentFragment.tournament.getPlayers().get(0).getUser();
    }

    void assertInfo(int text) {
        waitFor(() -> top(R.id.dialog_content) instanceof DialogInfoFragment);
        assertEquals(activity.getString(text), text(top(R.id.dialog_content), R.id.info));
        // One back stack entry means the info dialog is the only thing stacked over the screen.
        assertEquals(1, activity.fragmentManager.getBackStackEntryCount());
    }

    @Test
    public void guestPlaysVsWhoWithOneDemoSession() {
        start();
        // Waits for the dashboard's questionSave to load before the mode is tapped.
        waitFor(() -> dashboard().questionSave != null);
        tapMono();
        assertTrue(top(R.id.content) instanceof OptionPlayerFragment);
        // Playing as invited from the option screen signs in as a guest: the player is named
        // Guest, and "guest" holds userName guest with login type demo.
        click(top(R.id.content), R.id.invited);
        assertEquals("Guest", gamePlayer().getName());
        User guest = stored("guest");
        assertEquals("guest", guest.getUserName());
        assertEquals("demo", guest.getLogin().getLoginType());

        // A second start reuses the stored guest: the token is the same, so only one demo session
        // is made.
        start();
        waitFor(() -> dashboard().questionSave != null);
        tapMono();
        click(top(R.id.content), R.id.invited);
        assertEquals("Guest", gamePlayer().getName());
        assertEquals(guest.getLogin().getToken(), stored("guest").getLogin().getToken());
    }

    @Test
    public void guestWithoutNetworkOrWithABrokenAnswerSeesTheFailure() throws Exception {
        start();
        waitFor(() -> dashboard().questionSave != null);
        int port;
        // Opening and closing a ServerSocket yields a free local port with nothing listening, so
        // the guest call cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("who.api.url", "http://localhost:" + port + "/");
        tapMono();
        click(top(R.id.content), R.id.invited);
        assertInfo(R.string.network_failure);
        // The failure leaves the dashboard in place and stores no guest.
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        assertNull(stored("guest"));

        // an answer that breaks off fails with no message: the server failure is shown
        click(top(R.id.dialog_content), R.id.accept);
        System.setProperty("who.api.url", brokenServer());
        tapMono();
        click(top(R.id.content), R.id.invited);
        assertInfo(R.string.server_failure);
        assertNull(stored("guest"));
    }

    @Test
    public void facebookSignInGivesTheWelcomeCoinsOnce() throws Exception {
        start();
        click(dashboard(), R.id.facebook);
        facebookEnds(null, null);
        // The first Facebook sign-in of a new account: login type FACEBOOKNEW, an AddCoinFragment
        // with ACTION INI, 8 coins on the dashboard, the Facebook button hidden and the profile
        // shown.
        waitFor(() -> top(R.id.dialog_content) instanceof AddCoinFragment);
        assertEquals("INI", top(R.id.dialog_content).getArguments().getString("ACTION"));
        User user = stored("token");
        assertEquals("FACEBOOKNEW", user.getLogin().getLoginType());
        assertEquals("8", text(dashboard(), R.id.coin));
        assertEquals(View.GONE, view(dashboard(), R.id.facebook).getVisibility());
        assertEquals(View.VISIBLE, view(dashboard(), R.id.profile_container).getVisibility());
        // Waits for the pending "coin" entry to clear before reading 8 on the server.
        waitFor(() -> Storage.load(context(), "coin", Object.class) == null);
        assertEquals(8, onServer(user).getCoins());

        // signed out, then in again from the option screen: no more coins, and the game goes on
        Storage.save(context(), "token", null);
        start();
        waitFor(() -> dashboard().questionSave != null);
        tapMono();
        // Signing in from the option screen goes on into the game as that user; the login type is
        // now FACEBOOK and the coins stay 8 everywhere, with nothing pending.
        click(top(R.id.content), R.id.facebook);
        facebookEnds(null, null);
        assertEquals(user.getName(), gamePlayer().getName());
        assertEquals("FACEBOOK", stored("token").getLogin().getLoginType());
        assertEquals(8, stored("token").getCoins());
        assertEquals(8, onServer(user).getCoins());
        assertNull(Storage.load(context(), "coin", Object.class));
    }

    @Test
    public void facebookSignInRefusedOrCancelledShowsWhy() {
        start();
        click(dashboard(), R.id.facebook);
        // An OK result whose token extra is empty counts as a failure: login_error shows and no
        // session is stored.
        facebookEnds(Activity.RESULT_OK, new Intent().putExtra(FacebookActivity.EXTRA_TOKEN, ""));
        assertInfo(R.string.login_error);
        assertNull(stored("token"));

        click(top(R.id.dialog_content), R.id.accept);
        click(dashboard(), R.id.facebook);
        // A cancelled sign-in shows the same error and leaves the Facebook button visible.
        facebookEnds(Activity.RESULT_CANCELED, null);
        assertInfo(R.string.login_error);
        assertEquals(View.VISIBLE, view(dashboard(), R.id.facebook).getVisibility());
    }

    @Test
    public void profileShowsTheUserAndGoesBack() throws Exception {
        User user = serverUser(FirebaseInstanceId.getInstance().getToken());
        // The server's user is edited as JSON before storing: 1234 coins show as 1K, 56 questions
        // as 56, and an arrivals position of 2500 shows as 2K in the level field.
        JsonObject json = new Gson().toJsonTree(user).getAsJsonObject();
        json.addProperty("coins", 1234);
        json.addProperty("questions", 56);
        json.addProperty("userType", "pro");
        json.getAsJsonObject("arrivalsPosition").addProperty("position", 2500);
        Storage.save(context(), "token", json);
        start();
        click(dashboard(), R.id.profile_container);
        // The player of the tap that opened the profile is kept so its state can be checked after
        // the back tap.
        MediaPlayer tap = activity.mediaPlayer;
        Fragment profile = top(R.id.content);
        // The name is shown upper-cased and the user name with an @ in front.
        assertEquals(user.getName().toUpperCase(), text(profile, R.id.name));
        assertEquals("@" + user.getUserName(), text(profile, R.id.user));
        assertEquals(user.getEmail(), text(profile, R.id.email));
        assertEquals("1K", text(profile, R.id.coin));
        assertEquals("56", text(profile, R.id.success));
        assertEquals("2K", text(profile, R.id.level));
        assertEquals(activity.getString(R.string.pro), text(profile, R.id.account));

        click(profile, R.id.back);
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        // each tap's sound takes the place of the last one, which is released
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tap).getState());
    }

    @Test
    public void logoutAsksThenClearsTheSession() throws Exception {
        User user = serverUser(FirebaseInstanceId.getInstance().getToken());
        Storage.save(context(), "token", user);
        start();
        // The deck must be stored before logout so the test can mark it.
        waitFor(() -> Storage.load(context(), "question", Object.class) != null);
        click(dashboard(), R.id.profile_container);
        // Logout first asks in a DialogBackFragment; cancelling closes it and keeps the same
        // session.
        click(top(R.id.content), R.id.logout);
        assertTrue(top(R.id.dialog_content) instanceof DialogBackFragment);
        click(top(R.id.dialog_content), R.id.cancel);
        assertTrue(top(R.id.dialog_content) == null);
        assertEquals(user.getId(), stored("token").getId());

        click(top(R.id.content), R.id.logout);
        JsonObject deck = Storage.load(context(), "question", JsonObject.class);
        deck.addProperty("level", 99); // kept, it would stay: cleared, a new deck comes
        Storage.save(context(), "question", deck);
        // A PurchaseRecord is stored too, to check that logout clears "purchase" along with
        // "token".
        Storage.save(context(), "purchase", new PurchaseRecord());
        click(top(R.id.dialog_content), R.id.accept);
        assertNull(stored("token"));
        assertNull(Storage.load(context(), "purchase", Object.class));
        waitFor(() -> Storage.load(context(), "question", JsonObject.class) != null
                && Storage.load(context(), "question", JsonObject.class).get("level").getAsInt() != 99);
        // After logout the dashboard shows the Facebook button in place of the profile.
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        assertEquals(View.VISIBLE, view(dashboard(), R.id.facebook).getVisibility());
        assertEquals(View.GONE, view(dashboard(), R.id.profile_container).getVisibility());
    }

    @Test
    public void refusedSessionLogsOut() throws Exception {
        User user = serverUser(FirebaseInstanceId.getInstance().getToken());
        JsonObject json = new Gson().toJsonTree(user).getAsJsonObject();
        // The login token is swapped for one the server does not know, so at start the app's call
        // is refused, the session is removed, the Facebook button shows and a new deck is stored.
        json.getAsJsonObject("login").addProperty("token", "expired");
        Storage.save(context(), "token", json);
        start();
        waitFor(() -> stored("token") == null);
        assertEquals(View.VISIBLE, view(dashboard(), R.id.facebook).getVisibility());
        waitFor(() -> Storage.load(context(), "question", Object.class) != null);
    }

    @Test
    public void pushTokenIsSentOnlyWhenItChanged() throws Exception {
        User user = serverUser("old");
        Storage.save(context(), "token", user);
        start();
        // The server holds "old" while the device reports another token, so the app sends it and
        // both the stored login and the server end up with the current one.
        String current = FirebaseInstanceId.getInstance().getToken();
        waitFor(() -> current.equals(stored("token").getLogin().getFirebase()));
        assertEquals(current, onServer(user).getLogin().getFirebase());

        User same = serverUser("server's");
        // Here the stored login already holds the current token, so nothing is sent and the server
        // keeps its own value; the loaded deck marks that the start has run.
        same.getLogin().setFirebase(current);
        Storage.save(context(), "token", same);
        start();
        waitFor(() -> dashboard().questionSave != null);
        assertEquals("server's", onServer(same).getLogin().getFirebase());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pushMessagesBecomeTournamentBroadcasts() {
        start();
        List<Intent> received = new ArrayList<>();
        // Listens on the local broadcast manager for the "tournament" action that the service
        // forwards to.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("tournament"));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        RemoteMessage.Notification notification = new RemoteMessage.Notification();
        // Five messages: a dice roll, a chat line, an add without update, the roll retyped as
        // coin, and the roll with no notification; only the first three are forwarded, in order.
        Map roll = map("type", "tournament", "tournamentId", "7", "action", "update", "update", "rolldices", "diceId", "3", "playerId", "9");
        Map chat = map("type", "message", "tournamentId", "7", "action", "add", "update", "newmessage", "playerId", "9", "body", "hi");
        Map other = new HashMap<>(roll);
        other.put("type", "coin");
        Map added = map("type", "message", "tournamentId", "7", "action", "add");
        service.onMessageReceived(new RemoteMessage("who", notification, roll));
        service.onMessageReceived(new RemoteMessage("who", notification, chat));
        service.onMessageReceived(new RemoteMessage("who", notification, added));
        service.onMessageReceived(new RemoteMessage("who", notification, other));
        service.onMessageReceived(new RemoteMessage("who", null, roll));
        idle();

        // each forwarded message carries exactly its data as extras
        assertEquals(3, received.size());
        Map[] sent = {roll, chat, added};
        for (int i = 0; i < 3; i++) {
            Bundle extras = received.get(i).getExtras();
            // Every data pair arrives as a String extra under the same key, and no other extras
            // are added.
            assertEquals(sent[i].keySet(), extras.keySet());
            for (Object key : sent[i].keySet()) {
                assertEquals(sent[i].get(key), extras.getString((String) key));
            }
        }
    }
}
