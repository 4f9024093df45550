/*
 * Drives tournaments with friends end to end: MainActivity runs under Robolectric against the test
 * server, while the test plays the other users straight over HTTP with call() and hands the app
 * the server's notifications through push() and pushLast(), as Firebase would. The main looper's
 * clock moves only through step() and run(), which keep it no faster than real time, so the app's
 * sleeping threads are not outrun by its delayed posts. The tests share me, friend, game and
 * others (server JSON) and read the app's stored "token" and "tournament" through coins() and
 * stored(). A typical test signs in or builds a running game, starts or resumes the app, acts in
 * the UI or on the server, pushes the newest event, then runs the looper until the app reflects
 * it.
 */
package com.renlemex.who;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.ChatFragment;
import com.renlemex.who.fragments.DashboardFragment;
import com.renlemex.who.fragments.GetCoinsFragment;
import com.renlemex.who.fragments.PlayWhoFragment;
import com.renlemex.who.fragments.Dialogues.DialogBackFragment;
import com.renlemex.who.fragments.Dialogues.DialogFailedFragment;
import com.renlemex.who.fragments.Dialogues.DialogInfoFragment;
import com.renlemex.who.fragments.Dialogues.DialogLoginFragment;
import com.renlemex.who.fragments.Dialogues.DialogSuccessFragment;
import com.renlemex.who.fragments.Dialogues.DiceCategoryFragment;
import com.renlemex.who.fragments.Multiplayer.InvitationFragment;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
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

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import com.renlemex.who.utls.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tournaments with friends: the app's player (me) and players the test makes on the stand-in server. */
public class TournamentTest extends AppTest {

    /**
     * One Gson serves request bodies, response parsing and the conversions between server JSON and
     * the app's models.
     */
    static final Gson gson = new Gson();
    /**
     * Every activity built by start(Intent), so close() can tear each one down; one test may start
     * the app several times.
     */
    final List<ActivityController<MainActivity>> started = new ArrayList<>();
    /**
     * me is the app's signed-in user and friend the other player; game needs at least "id" and
     * "code", which server() and events() send as headers.
     */
    JsonObject me, friend, game;
    /**
     * Players added by running() beyond the friend; the podium test clears it before its second
     * game so that index 0 belongs to that game.
     */
    final List<JsonObject> others = new ArrayList<>();

    /** The clock goes on here (see run): sounds last the test, and frames come only as the clock goes. */
    @Before
    public void clock() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowChoreographer.setPaused(true);
    }

    /** Closes the app, so that its timers post nothing into the next test. */
    @After
    public void close() {
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        // Teardown can post work of its own; one frame runs it before the next test.
        step();
    }

    @Override
    protected MainActivity start(Intent intent) {
        // setup() carries the activity through create, start and resume; the newest controller
        // then becomes activity, which top() and the base class read.
        started.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        activity = started.get(started.size() - 1).get();
        // One frame runs what setup posted, such as the first fragment transactions, before the
        // test looks at the screen.
        step();
        return activity;
    }

    /**
     * Starts the app with one string extra, e.g. "tournament" with an invitation code, or
     * "tournamentId".
     */
    MainActivity start(String extra, String value) {
        return start(new Intent(context(), MainActivity.class).putExtra(extra, value));
    }

    /** A request to the stand-in server as `user`: the JSON answered. */
    static JsonElement call(String method, String path, JsonObject user, Object body, String... headers) {
        try {
            // Paths here start with "/", which is dropped before appending to server.url():
            // "/tournament" is requested as server.url() + "tournament".
            HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path.substring(1)).openConnection();
            http.setRequestMethod(method);
            if (user != null) {
                // The token comes from the "login" object that the loginSocial and putCoinUser
                // answers carry.
                http.setRequestProperty("token", user.getAsJsonObject("login").get("token").getAsString());
            }
            // Extra headers come as name, value pairs: ("tournamentcode", code) sets one header;
            // an odd count throws at headers[i + 1].
            for (int i = 0; i < headers.length; i += 2) {
                http.setRequestProperty(headers[i], headers[i + 1]);
            }
            if (body != null) {
                http.setDoOutput(true);
                http.getOutputStream().write(gson.toJson(body).getBytes("UTF-8"));
            }
            // Any status of 400 or more fails the test with the path and code in the message,
            // before the body is read.
            assertTrue(path + " " + http.getResponseCode(), http.getResponseCode() < 400);
            // The "\\A" delimiter makes the Scanner return the whole stream as one token; an empty
            // body would throw NoSuchElementException.
            return JsonParser.parseString(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (java.io.IOException e) {
            // IO failures are rethrown unchecked so that callers, including lambdas passed to
            // run(), need no throws clause.
            throw new RuntimeException(e);
        }
    }

    static JsonObject json(Object... pairs) {
        JsonObject json = new JsonObject();
        // Arguments alternate key and value, each value turned into a JSON tree: json("coin", 3,
        // "operation", "+") gives {"coin":3,"operation":"+"}.
        for (int i = 0; i < pairs.length; i += 2) {
            json.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        }
        return json;
    }

    /** A user signed in on the server, with coins. */
    static JsonObject user(long coins) {
        // System.nanoTime() gives each call a different social token, so repeated calls within a
        // test do not reuse one login.
        JsonObject user = call("POST", "/session/loginSocial", null, json("tokenSocial", "t" + System.nanoTime())).getAsJsonObject();
        // Adds the coins with operation "+"; the answer of this PUT, not of the login, is returned
        // and kept by callers.
        return call("PUT", "/user/putCoinUser", user, json("coin", coins, "operation", "+")).getAsJsonObject();
    }

    /** `me` signed in in the app, as a sign-in stores it. */
    void signIn(long coins) {
        me = user(coins);
        // Saved under "token" in the app's User form, so the next start() opens signed in as me.
        Storage.save(context(), "token", gson.fromJson(me, User.class));
    }

    static JsonObject create(JsonObject creator) {
        // The creator is the only user listed and the quota is 2; the server's answer supplies the
        // "id" and "code" that tests keep as game.
        return call("POST", "/tournament", creator, json("usersId", new long[]{creator.get("id").getAsLong()}, "quota", 2)).getAsJsonObject();
    }

    JsonObject server() {
        // The current game as the server sees it, found by its code and read as me.
        return call("GET", "/tournament/oneTournament", me, null, "tournamentcode", game.get("code").getAsString()).getAsJsonObject();
    }

    JsonArray events(JsonObject user, String type) {
        // The server's notifications for user in the current game, filtered by a type such as
        // "tournament" or "message".
        return call("GET", "/notification/listNotifications", user, null, "tournamentId", game.get("id").getAsString(), "type", type).getAsJsonArray();
    }

    /** Hands the data to the app's push service, as Firebase does on a phone. */
    void push(Map<String, String> data) {
        // Each push builds the service anew and hands it a message carrying only data; step() then
        // runs what it posted to the main looper.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("server", new RemoteMessage.Notification(), data));
        step();
    }

    /** Pushes the newest event the server holds for me. */
    void pushLast(String type) {
        JsonArray items = events(me, type);
        // The last item is the newest; an empty list would throw here.
        JsonObject last = items.get(items.size() - 1).getAsJsonObject();
        // The "type" key is set so the pushed map has the same shape as the hand-built pushes in
        // the tests.
        last.addProperty("type", type);
        push(gson.fromJson(last, new TypeToken<Map<String, String>>() { }.getType()));
    }

    Tournament stored() {
        // Null once the app has dropped its game, which the tests assert after a game ends or is
        // left.
        return Storage.load(context(), "tournament", Tournament.class);
    }

    static JsonObject player(JsonObject game, JsonObject user) {
        // Players are matched by the JSON value of the user id; null when the user is not seated
        // in that game.
        for (JsonElement player : game.getAsJsonArray("players")) {
            if (player.getAsJsonObject().getAsJsonObject("user").get("id").equals(user.get("id"))) {
                return player.getAsJsonObject();
            }
        }
        return null;
    }

    Player stored(JsonObject user) {
        // The same lookup on the app's stored copy, by numeric id.
        for (Player player : stored().getPlayers()) {
            if (player.getUser().getId() == user.get("id").getAsLong()) {
                return player;
            }
        }
        return null;
    }

    /** Runs what is due on the main looper in the next frame. */
    static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Lets the main looper run until the condition holds, its clock going no faster than the time,
     * so that the app's threads (which sleep in real time) keep ahead of its delayed posts.
     */
    static void run(Callable<Boolean> condition) {
        // The 20 s limit is wall time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                // A timeout is an AssertionError, an Error, so the catch below does not wrap it.
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(10);
                // Each pass sleeps at least 10 ms and moves the looper 10 ms, so its clock never
                // gets ahead of real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void click(View view, int id) {
        view.findViewById(id).performClick();
        step();
    }

    View top() {
        return top(R.id.content).getView();
    }

    /** "vs friends" on the dashboard. */
    void friends() {
        DashboardFragment dashboard = (DashboardFragment) top(R.id.content);
        // The menu's view holder exists only once laid out; position 1 is the item opening the
        // friends flow.
        run(() -> dashboard.menuRecycler.findViewHolderForAdapterPosition(1) != null);
        dashboard.menuRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        step();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    String info() {
        run(() -> top(R.id.dialog_content) instanceof DialogInfoFragment);
        // Reads the message of the info dialog once it is on top of the dialog container.
        return text(top(R.id.dialog_content).getView(), R.id.info);
    }

    long coins() {
        // The app updates the stored user when it charges or pays coins, so this follows its
        // balance.
        return Storage.load(context(), "token", User.class).getCoins();
    }

    RollDiceMultiPlayerFragment room() {
        run(() -> top(R.id.content) instanceof RollDiceMultiPlayerFragment);
        return (RollDiceMultiPlayerFragment) top(R.id.content);
    }

    @Test
    public void createsATournamentWithinTheCoins() throws Exception {
        signIn(3);
        start();
        friends();
        NewTournamentFragment create = (NewTournamentFragment) top(R.id.content);
        View fees = top().findViewById(R.id.fee_row);
        TextView fee = fees.findViewById(R.id.fee);
        assertEquals(me.get("id").getAsLong(), ((User) create.playerAdapter.items.get(0)).getId());
        // The fee starts at its minimum of 2, where less is disabled.
        assertEquals("2", fee.getText().toString());
        assertFalse(fees.findViewById(R.id.less).isEnabled());
        // Steps of 2: more, more and less go 2 → 4 → 6 → 4, the value asserted below.
        click(fees, R.id.more);
        click(fees, R.id.more);
        click(fees, R.id.less);
        assertEquals("4", fee.getText().toString());
        click(top(), R.id.info);
        assertEquals(context().getString(R.string.entrance_fee_info), info());
        // Pops the info dialog off the back stack.
        activity.getSupportFragmentManager().popBackStack();
        // 4 coins are more than my 3
        click(top(), R.id.send);
        // A fee of 4 against 3 coins opens the coin screen instead of creating the game.
        assertTrue(top(R.id.content) instanceof GetCoinsFragment);
        activity.getSupportFragmentManager().popBackStack();
        step();
        // Back to 2, the minimum, so less is disabled again and 2 fits within 3 coins.
        click(fees, R.id.less);
        assertFalse(fees.findViewById(R.id.less).isEnabled());
        // an answer that breaks off fails with no message: the server failure is shown
        System.setProperty("who.backend.url", brokenServer());
        click(top(), R.id.send);
        assertEquals(context().getString(R.string.server_failure), info());
        activity.getSupportFragmentManager().popBackStack();
        step();
        System.setProperty("who.backend.url", server.url());
        click(top(), R.id.send);
        // the order dice roll by themselves; alone, the creator waits for friends
        RollDiceMultiPlayerFragment room = room();
        run(() -> room.waitingContainer.getVisibility() == View.VISIBLE);
        // Only the stored game knows the new id and code, which server() and events() need.
        game = json("id", stored().getId(), "code", stored().getCode());
        assertEquals(me.get("id"), server().getAsJsonObject("creatorUser").get("id"));
        assertEquals(2, server().get("quota").getAsInt());
    }

    @Test
    public void acceptsAnInvitationAndStartsWhenTheCreatorDoes() {
        friend = user(10);
        game = create(friend);
        signIn(10);
        // The server makes me pro; the local JSON is changed to match and saved again, so the
        // app's stored user is pro too.
        call("PUT", "/user/changeUserType", me, json("id", me.get("id")));
        me.addProperty("userType", "pro");
        Storage.save(context(), "token", gson.fromJson(me, User.class));
        // Opening the app with the game's code as the "tournament" extra shows its invitation.
        start("tournament", game.get("code").getAsString());
        run(() -> top(R.id.content) instanceof InvitationFragment);
        assertEquals(friend.get("userName").getAsString(), text(top(), R.id.user));
        // The invitation shows the game's fee of 2.
        assertEquals("2", text(top(), R.id.coin));
        click(top(), R.id.send);
        RollDiceMultiPlayerFragment room = room();
        // after the order roll, the invited player waits for the creator
        run(() -> room.info.getText().toString().contains(friend.get("name").getAsString()));
        assertEquals(2, room.playerAdapter.getItemCount());
        assertEquals("accept", player(server(), me).getAsJsonObject("status").get("name").getAsString());
        // The creator starts the game on the server; pushLast then hands the app the event this
        // created.
        call("PUT", "/tournament/init", friend, json("tournamentId", game.get("id")));
        pushLast("tournament");
        // on the board a pro player pays half the fee and disables a category
        run(() -> top(R.id.content) instanceof DiceCategoryFragment);
        // A pro pays half the fee of 2: 10 − 1 = 9.
        assertEquals(9, coins());
        DiceCategoryFragment dice = (DiceCategoryFragment) top(R.id.content);
        run(() -> dice.categoryRecycler.findViewHolderForAdapterPosition(2) != null);
        // The third category in the list is the one the assertion below expects stored as
        // disabled, id 3.
        dice.categoryRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(top(), R.id.next);
        assertTrue(top(R.id.content) instanceof MultiTournamentFragment);
        assertEquals(3, stored().getCategoryDisable().getId());
    }

    @Test
    public void declinesOrMissesAnInvitationAndSignsInFirst() throws Exception {
        JsonObject code = create(user(10));
        signIn(0);
        start("tournament", code.get("code").getAsString());
        run(() -> top(R.id.content) instanceof InvitationFragment);
        click(top(), R.id.back);
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        // Back from the invitation leaves no game kept on the dashboard.
        assertNull(activity.dashboardFragment.tournament);

        // A code the server does not know shows an info message instead of an invitation.
        start("tournament", "NOSUCH");
        assertEquals(context().getString(R.string.invitation_not_available), info());
        // back declined the invitation on the server: there is none left to decline
        AppTest.call("PUT", "tournament/declineInvitation", me.getAsJsonObject("login").get("token").getAsString(), json("tournamentCode", code.get("code")), JsonObject.class);
        assertEquals(404, status);

        Storage.save(context(), "token", null);
        // With no session, an invitation link asks for sign-in first.
        start("tournament", code.get("code").getAsString());
        assertTrue(top(R.id.content) instanceof DialogLoginFragment);
        click(top(), R.id.facebook);
        // The Facebook activity is built from the intent the app started, and its result handed
        // back so the sign-in completes.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        Activity facebook = Robolectric.buildActivity(FacebookActivity.class, login.intent).setup().get();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(facebook).getResultIntent());
        run(() -> top(R.id.content) instanceof InvitationFragment);
    }

    @Test
    public void waitingRoomOfAnExpiredTournamentCloses() {
        signIn(10);
        // A game of mine, stored locally under the code "GONE" instead of the one the server gave.
        JsonObject gone = create(me);
        gone.addProperty("code", "GONE");
        Storage.save(context(), "tournament", gson.fromJson(gone, Tournament.class));
        start();
        friends();
        room();
        // back within the room's first seconds: its roll countdown touches the left room no more
        activity.onBackPressed();
        long left = System.currentTimeMillis();
        run(() -> System.currentTimeMillis() > left + 5000);
        assertTrue(top(R.id.content) instanceof MultiTournamentFragment);
        // Back from the board returns to the dashboard.
        activity.onBackPressed();
        step();
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        friends();
        RollDiceMultiPlayerFragment room = room();
        run(() -> room.waitingContainer.getVisibility() == View.VISIBLE);
        // A hand-built cancel for the stored game's id, as the server would push it.
        push(gson.fromJson(json("type", "tournament", "tournamentId", gone.get("id"), "action", "update", "update", "cancel"),
                new TypeToken<Map<String, String>>() { }.getType()));
        run(() -> top(R.id.content) instanceof DashboardFragment);
        assertEquals(context().getString(R.string.tournament_expired), ShadowToast.getTextOfLatestToast());
        assertNull(stored());
        // the closed room polls no more
        run(() -> room.countdown <= 0);
    }

    /** My turn: I roll the category and answer right. */
    void myTurn(MultiTournamentFragment board) {
        // The square before the turn, to check the move of 6 after the right answer.
        int square = stored(me).getPosition();
        board.diceContainer.performClick();
        run(() -> top(R.id.content) instanceof PlayWhoFragment);
        PlayWhoFragment question = (PlayWhoFragment) top(R.id.content);
        int[] buttons = {R.id.answer_one, R.id.answer_two, R.id.answer_three, R.id.answer_four};
        // Clicks the button of each correct answer.
        for (int i = 0; i < 4; i++) {
            if (question.question.getAnswers().get(i).correct) {
                click(top(), buttons[i]);
            }
        }
        // && binds before ||: the wait ends when my token moved min(36, square + 6) and the turn
        // passed, or when a dialog shows; from 30 the target is 36.
        run(() -> stored(me).getPosition() == Math.min(36, square + 6) && !board.myTurn || top(R.id.dialog_content) != null);
    }

    /** The friend's turn, on the server: the app learns of the roll and the steps by push. */
    void friendTurn(MultiTournamentFragment board, int steps) {
        int square = stored(friend).getPosition();
        // The friend rolls on the server with dices 1, then the app is pushed the roll.
        call("PUT", "/tournament/dicesTournament", friend, json("tournamentCode", game.get("code"), "dices", 1));
        pushLast("tournament");
        // The friend's question is the first of a category list fetched as the friend.
        JsonObject question = call("GET", "/question/levelCategory", friend, null).getAsJsonObject().getAsJsonArray("questions").get(0).getAsJsonObject();
        long answer = 0;
        for (JsonElement each : question.getAsJsonArray("answers")) {
            // Picks an answer whose correctness matches the move: right when steps > 0, wrong for
            // 0.
            if (each.getAsJsonObject().get("correct").getAsBoolean() == steps > 0) {
                answer = each.getAsJsonObject().get("id").getAsLong();
            }
        }
        // The friend's reply carries the steps and the answer, for the friend's player id in the
        // game.
        call("PUT", "/tournament/reply", friend, json("steps", steps, "part", 0, "seconds", 5, "idAnswer", answer,
                "idPlayer", player(server(), friend).get("id")));
        pushLast("tournament");
        // Waits until the friend's stored token moved by steps and the turn came back to me, or
        // the failed dialog shows.
        run(() -> stored(friend).getPosition() == square + steps && (board.myTurn || top(R.id.dialog_content) instanceof DialogFailedFragment));
    }

    @Test
    public void startsWhenAFriendJoinedAndPlaysTurns() throws Exception {
        signIn(10);
        start();
        friends();
        click(top(), R.id.send);
        RollDiceMultiPlayerFragment room = room();
        run(() -> room.waitingContainer.getVisibility() == View.VISIBLE);
        // Alone in the room, the creator cannot start.
        assertEquals(View.GONE, room.playContainer.getVisibility());
        game = json("id", stored().getId(), "code", stored().getCode());
        friend = user(10);
        // The friend accepts on the server; the pushed event must add the friend to the room and
        // show play.
        call("PUT", "/tournament/accept", friend, json("tournamentId", stored().getId()));
        pushLast("tournament");
        run(() -> room.playerAdapter.getItemCount() == 2 && room.playContainer.getVisibility() == View.VISIBLE);
        click(top(), R.id.play);
        run(() -> top(R.id.content) instanceof MultiTournamentFragment);
        MultiTournamentFragment board = (MultiTournamentFragment) top(R.id.content);
        // The server marks the game started with status id 1, and the friend is sent a "starting"
        // update.
        assertEquals(1, server().getAsJsonObject("status").get("id").getAsInt());
        JsonArray seen = events(friend, "tournament");
        assertEquals("starting", seen.get(seen.size() - 1).getAsJsonObject().get("update").getAsString());
        // the fee of 2 is charged at the start
        assertEquals(8, coins());
        run(() -> player(server(), me).getAsJsonObject("user").get("coins").getAsLong() == 8);

        boolean mineFirst = board.myTurn;
        // One turn each, so after two turns the turn is back with whoever had it first.
        for (int turn = 0; turn < 2; turn++) {
            if (board.myTurn) {
                // with no deck kept and the screen busy while the category rolls, the roll still
                // ends on a category, whose question comes with the deck loaded again
                Storage.save(context(), "question", null);
                board.diceContainer.performClick();
                Thread.sleep(2500);
                myTurn(board);
            } else {
                friendTurn(board, 6);
            }
        }
        assertEquals(mineFirst, board.myTurn);
        assertEquals(6, stored(me).getPosition());
        assertEquals(6, stored(friend).getPosition());
        // the server followed my category, answer and turn
        assertTrue(events(friend, "tournament").toString().contains("rollDices"));
        assertEquals(6, player(server(), me).get("position").getAsInt());
        assertEquals(mineFirst, player(server(), me).get("turn").getAsBoolean());
    }

    /** A game the friend started on the server with me and `more` players, stored as the app keeps it. */
    JsonObject running(int more) {
        friend = user(10);
        game = create(friend);
        signIn(10);
        // Me and every extra player accept before the friend starts the game on the server.
        call("PUT", "/tournament/accept", me, json("tournamentId", game.get("id")));
        for (int i = 0; i < more; i++) {
            others.add(user(10));
            call("PUT", "/tournament/accept", others.get(i), json("tournamentId", game.get("id")));
        }
        call("PUT", "/tournament/init", friend, json("tournamentId", game.get("id")));
        JsonObject view = server();
        JsonArray seen = events(me, "tournament");
        // The newest event is kept as "lastNotification", the way the app keeps a game.
        view.add("lastNotification", seen.get(seen.size() - 1));
        return view;
    }

    /** Puts the players in this order, each on the square after it, the turn to the first. */
    static void seat(JsonObject view, Object... playersAndSquares) {
        // Only the listed players are kept, in the given order; e.g. seat(view, friend, 30, me,
        // 30, other, 0) gives the friend the turn.
        JsonArray players = new JsonArray();
        for (int i = 0; i < playersAndSquares.length; i += 2) {
            JsonObject player = player(view, (JsonObject) playersAndSquares[i]);
            player.addProperty("turn", i == 0);
            player.addProperty("position", (Integer) playersAndSquares[i + 1]);
            players.add(player);
        }
        view.add("players", players);
    }

    /** The stored game, opened with "vs friends". */
    MultiTournamentFragment resume(JsonObject view) {
        // With a game stored, the friends item opens its board instead of creating a game.
        Storage.save(context(), "tournament", gson.fromJson(view, Tournament.class));
        start();
        friends();
        return (MultiTournamentFragment) top(R.id.content);
    }

    @Test
    public void podiumGivesPlacesAndPrizesAndTheGameEndsWithOneActivePlayer() {
        JsonObject view = running(1);
        seat(view, friend, 30, me, 30, others.get(0), 0);
        MultiTournamentFragment board = resume(view);
        // the friend reaches square 36 first; the turn passes to me
        friendTurn(board, 6);
        assertEquals(1, stored(friend).getPodium());
        myTurn(board);
        run(() -> top(R.id.dialog_content) instanceof DialogSuccessFragment);
        View podium = top(R.id.dialog_content).getView();
        assertEquals(friend.get("name").getAsString(), text(podium, R.id.user));
        assertEquals(me.get("name").getAsString(), text(podium, R.id.user_two));
        assertEquals(context().getString(R.string.you_win_second), text(podium, R.id.title));
        // one active player is left, so the game ends; second place gets twice the fee
        click(podium, R.id.accept);
        assertNull(stored());
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        assertEquals(14, coins());

        // I win first: the turn passes on, and the next to finish ends the game for me too
        others.clear();
        // others is cleared so the new game's extra player is at index 0.
        view = running(1);
        seat(view, me, 30, friend, 30, others.get(0), 0);
        MultiTournamentFragment next = resume(view);
        myTurn(next);
        run(() -> top(R.id.dialog_content) instanceof DialogSuccessFragment);
        assertEquals(context().getString(R.string.you_win), text(top(R.id.dialog_content).getView(), R.id.title));
        click(top(R.id.dialog_content).getView(), R.id.accept);
        // First place pays 3 × 2 × 2 = 12 on top of my 10 coins.
        assertEquals(10 + 3 * 2 * 2, coins());
        // A second dialog follows the podium and is accepted too.
        click(top(R.id.dialog_content).getView(), R.id.accept);
        // The turn passed to the friend, second in seat order.
        assertTrue(next.tournament.getPlayers().get(1).isTurn());
        // The friend's finish ends the game for me with the failed dialog and the friend in second
        // place.
        friendTurn(next, 6);
        run(() -> top(R.id.dialog_content) instanceof DialogFailedFragment);
        assertEquals(2, stored(friend).getPodium());
        click(top(R.id.dialog_content).getView(), R.id.accept);
        assertNull(stored());
        assertTrue(top(R.id.content) instanceof DashboardFragment);
    }

    @Test
    public void playerLeavingOnTheirTurnPassesItToTheNextActivePlayer() {
        JsonObject view = running(2);
        // The friend has the turn; the next player after the friend is cancelled, so the turn must
        // skip to me.
        seat(view, friend, 0, others.get(0), 0, me, 0, others.get(1), 0);
        player(view, others.get(0)).add("status", json("id", 5, "name", "cancelled"));
        MultiTournamentFragment board = resume(view);
        assertFalse(board.myTurn);
        // an update of another game comes first: it is passed over, and the next one applied
        call("POST", "/message/send", friend, json("tournamentId", game.get("id"), "message", "bye"));
        // The hand-built push carries the id after the last event but another game's id.
        long next = view.getAsJsonObject("lastNotification").get("id").getAsLong() + 1;
        push(gson.fromJson(json("type", "tournament", "tournamentId", "0", "action", "update", "update", "rollDices",
                "diceId", "1", "playerId", "" + player(view, friend).get("id"), "id", "" + next), new TypeToken<Map<String, String>>() { }.getType()));
        // The friend leaves on the server and the app is pushed the exit event.
        call("PUT", "/tournament/exitGameUser", friend, json("tournamentCode", game.get("code")));
        pushLast("tournament");
        assertTrue(board.myTurn);
        // Status 5 marks the friend as left; the friend's token is hidden and an exit line is
        // added to the messages.
        assertEquals(5, stored(friend).getStatus().id);
        assertEquals(View.GONE, board.getPlayerLayout(stored(friend).getPositionStarting()).getVisibility());
        assertEquals(friend.get("name").getAsString() + " " + context().getString(R.string.player_exit), stored().getMessages().get(1).text);
    }

    @Test
    public void chatsInTheGame() {
        MultiTournamentFragment board = resume(running(0));
        click(top(), R.id.chat);
        ChatFragment chat = (ChatFragment) top(R.id.content);
        click(top(), R.id.send);
        // An empty message is not sent.
        assertEquals(0, chat.adapter.getItemCount());
        chat.chat.setText("hello");
        click(top(), R.id.send);
        assertEquals(1, chat.adapter.getItemCount());
        // My message reaches the server as an event for the friend.
        run(() -> events(friend, "message").size() == 1);
        assertEquals("hello", events(friend, "message").get(0).getAsJsonObject().get("body").getAsString());
        // the friend's message comes as an event, to the chat and the board
        call("POST", "/message/send", friend, json("tournamentId", game.get("id"), "message", "hi"));
        // The friend's message shows in the chat and on the board, stored newest first.
        pushLast("message");
        assertEquals(2, chat.adapter.getItemCount());
        assertEquals(2, board.messageAdapter.getItemCount());
        assertEquals("hi", stored().getMessages().get(0).text);
        // a send that fails marks the message
        System.setProperty("who.api.url", "http://127.0.0.1:1/");
        chat.chat.setText("lost");
        click(top(), R.id.send);
        run(() -> stored().getMessages().get(0).status == 2);
        assertEquals(context().getString(R.string.server_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavesTheGame() {
        resume(running(0));
        // I play a newer game too: the game left is the one the app keeps
        JsonObject host = user(10), newer = create(host);
        call("PUT", "/tournament/accept", me, json("tournamentId", newer.get("id")));
        call("PUT", "/tournament/init", host, json("tournamentId", newer.get("id")));
        click(top(), R.id.back);
        assertTrue(top(R.id.content) instanceof DialogBackFragment);
        click(top(), R.id.accept);
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        // Accepting the dialog drops the stored game.
        assertNull(stored());
        // the friend sees me leave
        run(() -> player(server(), me).getAsJsonObject("status").get("id").getAsInt() == 5);
        JsonArray seen = events(friend, "tournament");
        JsonObject exit = seen.get(seen.size() - 1).getAsJsonObject();
        assertEquals("playerExit", exit.get("update").getAsString());
        assertEquals(player(server(), me).get("id").getAsString(), exit.get("playerId").getAsString());
        // server() now reads the newer game, where my status stays 4.
        game = newer;
        assertEquals(4, player(server(), me).getAsJsonObject("status").get("id").getAsInt());
    }

    @Test
    public void resumesTheBoardAsItWas() {
        JsonObject view = running(0);
        // The friend has the turn; my token sits on square 12 at the given screen position, with
        // one message stored.
        seat(view, friend, 0, me, 12);
        player(view, me).addProperty("x", 100);
        player(view, me).addProperty("y", 200);
        view.add("messages", gson.toJsonTree(new Object[]{json("text", "hello", "player", player(view, me))}));
        Storage.save(context(), "tournament", gson.fromJson(view, Tournament.class));
        // Sent after the game was stored, so only a poll of the server can bring this message.
        call("POST", "/message/send", friend, json("tournamentId", game.get("id"), "message", "back?"));
        // The "tournamentId" extra opens the stored board directly.
        start("tournamentId", game.get("id").getAsString());
        run(() -> top(R.id.content) instanceof MultiTournamentFragment);
        MultiTournamentFragment board = (MultiTournamentFragment) top(R.id.content);
        assertFalse(board.myTurn);
        View token = board.getPlayerLayout(stored(me).getPositionStarting());
        assertEquals(100, token.getX(), 0);
        assertEquals(200, token.getY(), 0);
        assertEquals(2, board.playerAdapter.getItemCount());
        assertEquals("hello", board.messageAdapter.messages.get(0).text);
        // what came meanwhile comes with the first poll of the server
        run(() -> board.messageAdapter.getItemCount() == 2);
        assertEquals("back?", board.messageAdapter.messages.get(0).text);
    }
}
