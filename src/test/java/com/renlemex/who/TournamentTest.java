package com.renlemex.who;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.facebook.FacebookActivity;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.DashboardFragment;
import com.renlemex.who.fragments.Dialogues.DialogLoginFragment;
import com.renlemex.who.fragments.Multiplayer.InvitationFragment;
import com.renlemex.who.fragments.GetCoinsFragment;
import com.renlemex.who.fragments.Dialogues.DialogInfoFragment;
import com.renlemex.who.fragments.Multiplayer.NewTournamentFragment;
import com.renlemex.who.fragments.Multiplayer.RollDiceMultiPlayerFragment;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import d.d.e.l.b0.a.u0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tournaments with friends: the app's player against players the test makes on the stand-in server. */
public class TournamentTest extends AppTest {

    static final Gson gson = new Gson();
    static int users;

    /** One request to the stand-in server as the user of `token`; the JSON answered (a 4xx/5xx throws). */
    static JsonElement call(String method, String path, JsonObject user, Object body, String... headers) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path.substring(1)).openConnection();
            http.setRequestMethod(method);
            http.setRequestProperty("Content-Type", "application/json");
            if (user != null) {
                http.setRequestProperty("token", user.getAsJsonObject("login").get("token").getAsString());
            }
            for (int i = 0; i < headers.length; i += 2) {
                http.setRequestProperty(headers[i], headers[i + 1]);
            }
            if (body != null) {
                http.setDoOutput(true);
                http.getOutputStream().write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : null;
            if (in == null) {
                throw new AssertionError(method + " " + path + " answered " + http.getResponseCode());
            }
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject json(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        }
        return json;
    }

    /** A user signed in on the server with the given coins. */
    static JsonObject user(long coins) {
        JsonObject user = call("POST", "/session/loginSocial", null, json("tokenSocial", "friend" + (++users) + "-" + System.nanoTime())).getAsJsonObject();
        return call("PUT", "/user/putCoinUser", user, json("coin", coins, "operation", "+")).getAsJsonObject();
    }

    /** Stores the user as the app's session, as a sign-in does. */
    User session(JsonObject user) {
        User session = gson.fromJson(user, User.class);
        u0.p0(context(), "token", session);
        return session;
    }

    /** The tournament as the server holds it. */
    static JsonObject server(JsonObject user, JsonObject game) {
        return call("GET", "/tournament/oneTournament", user, null, "tournamentcode", game.get("code").getAsString()).getAsJsonObject();
    }

    Tournament stored() {
        return u0.P(context(), "tournament", Tournament.class);
    }

    void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    void friends() {
        DashboardFragment dashboard = (DashboardFragment) top(R.id.content);
        waitFor(() -> dashboard.menuRecycler.findViewHolderForAdapterPosition(1) != null);
        dashboard.menuRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
    }

    /** A tournament created on the server by `creator`, with an entry fee of 2. */
    static JsonObject created(JsonObject creator) {
        return call("POST", "/tournament", creator, json("usersId", new long[]{creator.get("id").getAsLong()}, "quota", 2)).getAsJsonObject();
    }

    MainActivity startWith(String extra, String value) {
        return start(new Intent(context(), MainActivity.class).putExtra(extra, value));
    }

    String info() {
        waitFor(() -> top(R.id.dialog_content) instanceof DialogInfoFragment);
        return ((TextView) top(R.id.dialog_content).getView().findViewById(R.id.info)).getText().toString();
    }

    @Test
    public void createsATournamentWithinTheCoins() {
        User me = session(user(3));
        start();
        friends();
        NewTournamentFragment create = (NewTournamentFragment) top(R.id.content);
        View view = create.getView();
        assertEquals(me.getId(), ((User) create.playerAdapter.items.get(0)).getId());
        TextView fee = view.findViewById(R.id.fee);
        assertEquals("2", fee.getText().toString());
        assertFalse(view.findViewById(R.id.less).isEnabled());
        click(view.findViewById(R.id.fee_row), R.id.more);
        click(view.findViewById(R.id.fee_row), R.id.more);
        assertEquals("6", fee.getText().toString());
        click(view, R.id.less);
        assertEquals("4", fee.getText().toString());
        click(view, R.id.info);
        assertTrue(top(R.id.dialog_content) instanceof DialogInfoFragment);
        activity.getSupportFragmentManager().popBackStack();
        // 4 coins are more than the player's 3
        click(view, R.id.send);
        assertTrue(top(R.id.content) instanceof GetCoinsFragment);
        activity.getSupportFragmentManager().popBackStack();
        idle();
        click(view, R.id.less);
        assertFalse(view.findViewById(R.id.less).isEnabled());
        click(view, R.id.send);
        waitFor(() -> top(R.id.content) instanceof RollDiceMultiPlayerFragment);
        Tournament tournament = stored();
        assertEquals(2, tournament.getQuota());
        JsonObject onServer = call("GET", "/tournament/oneTournament", user(0), null, "tournamentcode", tournament.getCode()).getAsJsonObject();
        assertEquals(me.getId(), onServer.getAsJsonObject("creatorUser").get("id").getAsLong());
    }

    @Test
    public void acceptsAnInvitation() {
        JsonObject friend = user(10);
        JsonObject game = created(friend);
        User me = session(user(0));
        startWith("tournament", game.get("code").getAsString());
        waitFor(() -> top(R.id.content) instanceof InvitationFragment);
        View view = top(R.id.content).getView();
        assertEquals(friend.get("userName").getAsString(), ((TextView) view.findViewById(R.id.user)).getText().toString());
        assertEquals("2", ((TextView) view.findViewById(R.id.coin)).getText().toString());
        click(view, R.id.send);
        waitFor(() -> top(R.id.content) instanceof RollDiceMultiPlayerFragment);
        assertEquals(2, stored().getPlayers().size());
        assertEquals(me.getId(), server(friend, game).getAsJsonArray("players").get(1).getAsJsonObject()
                .getAsJsonObject("user").get("id").getAsLong());
    }

    @Test
    public void declinesOrMissesAnInvitationAndSignsInFirst() {
        JsonObject game = created(user(10));
        session(user(0));
        startWith("tournament", game.get("code").getAsString());
        waitFor(() -> top(R.id.content) instanceof InvitationFragment);
        click(top(R.id.content).getView(), R.id.back);
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        assertEquals(null, activity.dashboardFragment.tournament);

        startWith("tournament", "NOSUCH");
        assertEquals(context().getString(R.string.invitation_not_available), info());

        u0.p0(context(), "token", null);
        startWith("tournament", game.get("code").getAsString());
        assertTrue(top(R.id.content) instanceof DialogLoginFragment);
        click(top(R.id.content).getView(), R.id.facebook);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        Activity facebook = Robolectric.buildActivity(FacebookActivity.class, login.intent).setup().get();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(facebook).getResultIntent());
        waitFor(() -> top(R.id.content) instanceof InvitationFragment);
    }
}
