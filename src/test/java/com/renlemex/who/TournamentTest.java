package com.renlemex.who;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.facebook.FacebookActivity;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.ChatFragment;
import com.renlemex.who.fragments.DashboardFragment;
import com.renlemex.who.fragments.Dialogues.DialogBackFragment;
import com.renlemex.who.fragments.Dialogues.DialogLoginFragment;
import com.renlemex.who.fragments.Dialogues.DiceCategoryFragment;
import com.renlemex.who.fragments.Dialogues.DialogSuccessFragment;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.fragments.Multiplayer.InvitationFragment;
import com.renlemex.who.fragments.GetCoinsFragment;
import com.renlemex.who.fragments.PlayWhoFragment;
import com.renlemex.who.fragments.Dialogues.DialogInfoFragment;
import com.renlemex.who.fragments.Multiplayer.NewTournamentFragment;
import com.renlemex.who.fragments.Multiplayer.RollDiceMultiPlayerFragment;
import com.renlemex.who.models.Player;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;
import com.renlemex.who.services.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import d.d.e.l.b0.a.u0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tournaments with friends: the app's player against players the test makes on the stand-in server. */
public class TournamentTest extends AppTest {

    static final Gson gson = new Gson();
    static int users;

    final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Override
    protected MainActivity start(Intent intent) {
        started.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        activity = started.get(started.size() - 1).get();
        step();
        return activity;
    }

    /**
     * The clock goes on in these tests (see run): sounds last the test, as a short looping one would
     * never end, and frames come only as the clock goes, as animations would else move it on.
     */
    @Before
    public void clockOnDemand() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowChoreographer.setPaused(true);
    }

    /** Closes the app, so that its timers post nothing into the next test. */
    @After
    public void close() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        step();
    }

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

    /** The events of the game the server holds for `user`, of the type "tournament" or "message". */
    static JsonArray events(JsonObject user, JsonObject game, String type) {
        return call("GET", "/notification/listNotifications", user, null, "tournamentId", game.get("id").getAsString(), "type", type).getAsJsonArray();
    }

    /** Hands the push data to the app's push service, as Firebase does on a phone. */
    void push(Map<String, String> data) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("server", new RemoteMessage.Notification(), data));
        step();
    }

    /** Pushes the newest event the server holds for `user` in the game. */
    void pushLast(JsonObject user, JsonObject game, String type) {
        JsonArray items = events(user, game, type);
        Map<String, String> data = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : items.get(items.size() - 1).getAsJsonObject().entrySet()) {
            data.put(field.getKey(), field.getValue().getAsString());
        }
        data.put("type", type);
        push(data);
    }

    Tournament stored() {
        return u0.P(context(), "tournament", Tournament.class);
    }

    void click(View view, int id) {
        view.findViewById(id).performClick();
        step();
    }

    void friends() {
        DashboardFragment dashboard = (DashboardFragment) top(R.id.content);
        run(() -> dashboard.menuRecycler.findViewHolderForAdapterPosition(1) != null);
        dashboard.menuRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        step();
    }

    /** A tournament created on the server by `creator`, with an entry fee of 2. */
    static JsonObject created(JsonObject creator) {
        return call("POST", "/tournament", creator, json("usersId", new long[]{creator.get("id").getAsLong()}, "quota", 2)).getAsJsonObject();
    }

    MainActivity startWith(String extra, String value) {
        return start(new Intent(context(), MainActivity.class).putExtra(extra, value));
    }

    String info() {
        run(() -> top(R.id.dialog_content) instanceof DialogInfoFragment);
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
        assertEquals(context().getString(R.string.entrance_fee_info), info());
        activity.getSupportFragmentManager().popBackStack();
        // 4 coins are more than the player's 3
        click(view, R.id.send);
        assertTrue(top(R.id.content) instanceof GetCoinsFragment);
        activity.getSupportFragmentManager().popBackStack();
        step();
        click(view, R.id.less);
        assertFalse(view.findViewById(R.id.less).isEnabled());
        click(view, R.id.send);
        run(() -> top(R.id.content) instanceof RollDiceMultiPlayerFragment);
        // the order dice roll by themselves; alone, the creator waits for friends
        RollDiceMultiPlayerFragment room = (RollDiceMultiPlayerFragment) top(R.id.content);
        run(() -> room.waitingContainer.getVisibility() == View.VISIBLE);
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
        run(() -> top(R.id.content) instanceof InvitationFragment);
        View view = top(R.id.content).getView();
        assertEquals(friend.get("userName").getAsString(), ((TextView) view.findViewById(R.id.user)).getText().toString());
        assertEquals("2", ((TextView) view.findViewById(R.id.coin)).getText().toString());
        click(view, R.id.send);
        run(() -> top(R.id.content) instanceof RollDiceMultiPlayerFragment);
        RollDiceMultiPlayerFragment room = (RollDiceMultiPlayerFragment) top(R.id.content);
        // after the order roll, the invited player waits for the creator to start
        run(() -> room.info.getText().toString().contains(friend.get("name").getAsString()));
        assertEquals(2, stored().getPlayers().size());
        assertEquals(me.getId(), server(friend, game).getAsJsonArray("players").get(1).getAsJsonObject()
                .getAsJsonObject("user").get("id").getAsLong());
    }

    @Test
    public void declinesOrMissesAnInvitationAndSignsInFirst() {
        JsonObject game = created(user(10));
        session(user(0));
        startWith("tournament", game.get("code").getAsString());
        run(() -> top(R.id.content) instanceof InvitationFragment);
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
        run(() -> top(R.id.content) instanceof InvitationFragment);
    }

    JsonObject me, friend, game;

    /** From the app's start to the board: a game made in the app, joined by a friend, started with play. */
    MultiTournamentFragment playing() {
        me = user(10);
        session(me);
        start();
        friends();
        click(top(R.id.content).getView(), R.id.send);
        run(() -> top(R.id.content) instanceof RollDiceMultiPlayerFragment);
        RollDiceMultiPlayerFragment room = (RollDiceMultiPlayerFragment) top(R.id.content);
        // alone after the order roll: the hourglass, no play button
        run(() -> room.waitingContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, room.playContainer.getVisibility());
        game = json("id", stored().getId(), "code", stored().getCode());
        friend = user(10);
        call("PUT", "/tournament/accept", friend, json("tournamentId", stored().getId()));
        pushLast(me, game, "tournament");
        run(() -> room.playerAdapter.getItemCount() == 2 && room.playContainer.getVisibility() == View.VISIBLE);
        click(room.getView(), R.id.play);
        run(() -> top(R.id.content) instanceof MultiTournamentFragment);
        return (MultiTournamentFragment) top(R.id.content);
    }

    @Test
    public void creatorStartsTheGameOnceAFriendJoined() {
        playing();
        assertEquals(1, stored().getStatus().id);
        assertEquals(1, server(friend, game).getAsJsonObject("status").get("id").getAsInt());
        JsonArray seen = events(friend, game, "tournament");
        assertEquals("starting", seen.get(seen.size() - 1).getAsJsonObject().get("update").getAsString());
        // the entry fee of 2 is charged at the start
        assertEquals(8, u0.P(context(), "token", User.class).getCoins());
        run(() -> player(server(me, game), me).getAsJsonObject("user").get("coins").getAsLong() == 8);
    }

    @Test
    public void invitedProPlayerMovesToTheBoardWhenTheCreatorStarts() {
        JsonObject friend = user(10);
        JsonObject game = created(friend);
        JsonObject me = user(10);
        call("PUT", "/user/changeUserType", me, json("id", me.get("id")));
        me.addProperty("userType", "pro");
        session(me);
        startWith("tournament", game.get("code").getAsString());
        run(() -> top(R.id.content) instanceof InvitationFragment);
        click(top(R.id.content).getView(), R.id.send);
        run(() -> top(R.id.content) instanceof RollDiceMultiPlayerFragment);
        RollDiceMultiPlayerFragment room = (RollDiceMultiPlayerFragment) top(R.id.content);
        run(() -> room.info.getText().toString().contains(friend.get("name").getAsString()));
        call("PUT", "/tournament/init", friend, json("tournamentId", game.get("id")));
        pushLast(me, game, "tournament");
        // a pro player pays half the fee and disables a category
        run(() -> top(R.id.content) instanceof DiceCategoryFragment);
        assertEquals(9, u0.P(context(), "token", User.class).getCoins());
        DiceCategoryFragment dice = (DiceCategoryFragment) top(R.id.content);
        run(() -> dice.categoryRecycler.findViewHolderForAdapterPosition(2) != null);
        dice.categoryRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(dice.getView(), R.id.next);
        assertTrue(top(R.id.content) instanceof MultiTournamentFragment);
        assertEquals(3, stored().getCategoryDisable().getId());
    }

    @Test
    public void waitingRoomOfAnExpiredTournamentCloses() {
        JsonObject me = user(10);
        session(me);
        JsonObject created = created(me);
        created.addProperty("code", "GONE");
        Tournament gone = gson.fromJson(created, Tournament.class);
        u0.p0(context(), "tournament", gone);
        start();
        friends();
        run(() -> top(R.id.content) instanceof RollDiceMultiPlayerFragment);
        RollDiceMultiPlayerFragment room = (RollDiceMultiPlayerFragment) top(R.id.content);
        run(() -> room.waitingContainer.getVisibility() == View.VISIBLE);
        Map<String, String> data = new HashMap<>();
        data.put("type", "tournament");
        data.put("tournamentId", "" + gone.getId());
        data.put("action", "update");
        data.put("update", "cancel");
        push(data);
        run(() -> top(R.id.content) instanceof DashboardFragment);
        assertEquals(context().getString(R.string.tournament_expired), ShadowToast.getTextOfLatestToast());
        assertEquals(null, stored());
    }

    /**
     * Lets the main looper run until the condition holds, its clock going no faster than the time,
     * so that the app's threads (which sleep in real time) keep ahead of its delayed posts.
     */
    static void run(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs what is due on the main looper in the next frame. */
    static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static JsonObject player(JsonObject game, JsonObject user) {
        for (JsonElement player : game.getAsJsonArray("players")) {
            if (player.getAsJsonObject().getAsJsonObject("user").get("id").equals(user.get("id"))) {
                return player.getAsJsonObject();
            }
        }
        return null;
    }

    Player mine(JsonObject user) {
        for (Player player : stored().getPlayers()) {
            if (player.getUser().getId() == user.get("id").getAsLong()) {
                return player;
            }
        }
        return null;
    }

    /** The app's player rolls the category and answers right. */
    void myTurn(MultiTournamentFragment board) {
        int position = mine(me).getPosition();
        board.diceContainer.performClick();
        run(() -> top(R.id.content) instanceof PlayWhoFragment);
        PlayWhoFragment question = (PlayWhoFragment) top(R.id.content);
        int[] buttons = {R.id.answer_one, R.id.answer_two, R.id.answer_three, R.id.answer_four};
        for (int i = 0; i < 4; i++) {
            if (question.question.getAnswers().get(i).correct) {
                click(question.getView(), buttons[i]);
            }
        }
        run(() -> mine(me).getPosition() == Math.min(36, position + 6) && !board.myTurn || top(R.id.dialog_content) != null);
    }

    /** The friend rolls the category and answers, on the server; the app learns of it by push. */
    void friendTurn(MultiTournamentFragment board, int steps) {
        int position = mine(friend).getPosition();
        call("PUT", "/tournament/dicesTournament", friend, json("tournamentCode", game.get("code"), "dices", 1));
        pushLast(me, game, "tournament");
        JsonObject question = call("GET", "/question/levelCategory", friend, null).getAsJsonObject().getAsJsonArray("questions").get(0).getAsJsonObject();
        long answer = question.getAsJsonArray("answers").get(steps > 0 ? 0 : 1).getAsJsonObject().get("id").getAsLong();
        for (JsonElement each : question.getAsJsonArray("answers")) {
            if (each.getAsJsonObject().get("correct").getAsBoolean() == steps > 0) {
                answer = each.getAsJsonObject().get("id").getAsLong();
            }
        }
        call("PUT", "/tournament/reply", friend, json("steps", steps, "part", 0, "seconds", 5, "idAnswer", answer,
                "idPlayer", player(server(friend, game), friend).get("id")));
        pushLast(me, game, "tournament");
        run(() -> mine(friend).getPosition() == position + steps && board.myTurn);
    }

    @Test
    public void playsTurnsOnTheBoard() {
        MultiTournamentFragment board = playing();
        boolean mineFirst = board.myTurn;
        for (int turn = 0; turn < 2; turn++) {
            if (board.myTurn) {
                myTurn(board);
            } else {
                friendTurn(board, 6);
            }
        }
        assertEquals(mineFirst, board.myTurn);
        assertEquals(6, mine(me).getPosition());
        assertEquals(6, mine(friend).getPosition());
        // the server followed: the category, the answer and the turn
        JsonObject onServer = server(friend, game);
        assertEquals(6, player(onServer, me).get("position").getAsInt());
        assertEquals(mineFirst, player(onServer, me).get("turn").getAsBoolean());
        JsonArray seen = events(friend, game, "tournament");
        assertEquals("6", seen.get(seen.size() - 1).getAsJsonObject().get("steps").getAsString());
    }

    /**
     * A game the friend started on the server with the app's player and `more` players, seen as the
     * app's player fetches it: the phone stores it so while the game runs.
     */
    JsonObject running(int more) {
        friend = user(10);
        game = created(friend);
        me = user(10);
        session(me);
        call("PUT", "/tournament/accept", me, json("tournamentId", game.get("id")));
        for (int i = 0; i < more; i++) {
            call("PUT", "/tournament/accept", user(10), json("tournamentId", game.get("id")));
        }
        call("PUT", "/tournament/init", friend, json("tournamentId", game.get("id")));
        JsonObject view = server(me, game);
        JsonArray seen = events(me, game, "tournament");
        view.add("lastNotification", seen.get(seen.size() - 1));
        return view;
    }

    /** Puts the players in this order, the turn to the first, each on the square given after it. */
    static void seat(JsonObject view, Object... playersAndSquares) {
        JsonArray players = new JsonArray();
        for (int i = 0; i < playersAndSquares.length; i += 2) {
            JsonObject player = player(view, (JsonObject) playersAndSquares[i]);
            player.addProperty("turn", i == 0);
            player.addProperty("position", (Integer) playersAndSquares[i + 1]);
            players.add(player);
        }
        view.add("players", players);
    }

    /** The users of the game other than the app's player and the friend. */
    List<JsonObject> others(JsonObject view) {
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement each : view.getAsJsonArray("players")) {
            JsonObject user = each.getAsJsonObject().getAsJsonObject("user");
            if (!user.get("id").equals(me.get("id")) && !user.get("id").equals(friend.get("id"))) {
                others.add(user);
            }
        }
        return others;
    }

    /** The stored game, opened from the dashboard with "vs friends". */
    MultiTournamentFragment resume(JsonObject view) {
        u0.p0(context(), "tournament", gson.fromJson(view, Tournament.class));
        start();
        friends();
        assertTrue(top(R.id.content) instanceof MultiTournamentFragment);
        return (MultiTournamentFragment) top(R.id.content);
    }

    @Test
    public void podiumGivesThePlacesAndPrizesAndEndsWithOneActivePlayer() {
        JsonObject view = running(1);
        seat(view, friend, 30, me, 30, others(view).get(0), 0);
        MultiTournamentFragment board = resume(view);
        // the friend reaches square 36 first, and the turn passes to the next active player
        friendTurn(board, 6);
        assertEquals(1, mine(friend).getPodium());
        myTurn(board);
        run(() -> top(R.id.dialog_content) instanceof DialogSuccessFragment);
        View podium = top(R.id.dialog_content).getView();
        assertEquals(friend.get("name").getAsString(), ((TextView) podium.findViewById(R.id.user)).getText().toString());
        assertEquals(me.get("name").getAsString(), ((TextView) podium.findViewById(R.id.user_two)).getText().toString());
        assertEquals(context().getString(R.string.you_win_second), ((TextView) podium.findViewById(R.id.title)).getText().toString());
        // one active player is left: the game ends, and second place gets twice the fee
        click(podium, R.id.accept);
        assertEquals(null, stored());
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        assertEquals(14, u0.P(context(), "token", User.class).getCoins());
    }

    @Test
    public void playerLeavingOnTheirTurnPassesItToTheNextActivePlayer() {
        JsonObject view = running(2);
        JsonObject gone = others(view).get(0);
        seat(view, friend, 0, gone, 0, me, 0, others(view).get(1), 0);
        player(view, gone).add("status", json("id", 5, "name", "cancelled"));
        MultiTournamentFragment board = resume(view);
        assertFalse(board.myTurn);
        call("PUT", "/tournament/exitGameUser", friend, json());
        pushLast(me, game, "tournament");
        assertTrue(board.myTurn);
        assertEquals(5, mine(friend).getStatus().id);
        assertEquals(View.GONE, board.getPlayerLayout(mine(friend).getPositionStarting()).getVisibility());
        assertEquals(friend.get("name").getAsString() + " " + context().getString(R.string.player_exit), stored().getMessages().get(1).text);
    }

    @Test
    public void chatsInTheGame() {
        MultiTournamentFragment board = resume(running(0));
        click(board.getView(), R.id.chat);
        ChatFragment chat = (ChatFragment) top(R.id.content);
        // an empty text is not sent
        click(chat.getView(), R.id.send);
        assertEquals(0, chat.adapter.getItemCount());
        chat.chat.setText("hello");
        click(chat.getView(), R.id.send);
        assertEquals(1, chat.adapter.getItemCount());
        run(() -> events(friend, game, "message").size() == 1);
        assertEquals("hello", events(friend, game, "message").get(0).getAsJsonObject().get("body").getAsString());
        // the friend's message comes as an event, to the chat and the board
        call("POST", "/message/send", friend, json("tournamentId", game.get("id"), "message", "hi"));
        pushLast(me, game, "message");
        assertEquals(2, chat.adapter.getItemCount());
        assertEquals(2, board.messageAdapter.getItemCount());
        assertEquals("hi", stored().getMessages().get(0).text);
        // a send that fails marks the message
        System.setProperty("who.api.url", "http://127.0.0.1:1/");
        chat.chat.setText("lost");
        click(chat.getView(), R.id.send);
        run(() -> stored().getMessages().get(0).status == 2);
        assertEquals(context().getString(R.string.server_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavesTheGame() {
        MultiTournamentFragment board = resume(running(0));
        click(board.getView(), R.id.back);
        assertTrue(top(R.id.content) instanceof DialogBackFragment);
        click(top(R.id.content).getView(), R.id.accept);
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        assertEquals(null, stored());
        // the friend sees the player leave
        run(() -> player(server(friend, game), me).getAsJsonObject("status").get("id").getAsInt() == 5);
        JsonArray seen = events(friend, game, "tournament");
        JsonObject exit = seen.get(seen.size() - 1).getAsJsonObject();
        assertEquals("playerExit", exit.get("update").getAsString());
        assertEquals(player(server(friend, game), me).get("id").getAsString(), exit.get("playerId").getAsString());
    }

    @Test
    public void resumesTheBoardAsItWas() {
        JsonObject view = running(0);
        seat(view, friend, 0, me, 12);
        player(view, me).addProperty("x", 100);
        player(view, me).addProperty("y", 200);
        view.add("messages", gson.toJsonTree(new Object[]{json("text", "hello", "player", player(view, me))}));
        u0.p0(context(), "tournament", gson.fromJson(view, Tournament.class));
        startWith("tournamentId", game.get("id").getAsString());
        run(() -> top(R.id.content) instanceof MultiTournamentFragment);
        MultiTournamentFragment board = (MultiTournamentFragment) top(R.id.content);
        assertFalse(board.myTurn);
        View token = board.getPlayerLayout(mine(me).getPositionStarting());
        assertEquals(100, token.getX(), 0);
        assertEquals(200, token.getY(), 0);
        assertEquals(1, board.messageAdapter.getItemCount());
        assertEquals(2, board.playerAdapter.getItemCount());
    }
}
