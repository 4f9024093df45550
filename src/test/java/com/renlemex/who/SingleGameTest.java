package com.renlemex.who;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.renlemex.who.fragments.*;
import com.renlemex.who.fragments.Dialogues.*;
import com.renlemex.who.fragments.Dialogues.DialogFailedFragment;
import com.renlemex.who.models.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import com.renlemex.who.utls.Storage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SingleGameTest extends AppTest {

    /**
     * The game's threads sleep in real time: the main looper's clock must not run ahead (frames
     * would move it on while animations run), and Robolectric's media player doubles the events
     * of a looping sound at each end (sounds here outlast a test).
     */
    @Before
    public void realTime() {
        // 600000 ms is ten minutes, well past the 30 s limit in until, so no looping sound reaches
        // its end during a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the main looper run, its clock no faster than real time, until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        // The clock moves only by how far it has fallen behind real time, and never backwards. For
        // example, 50 ms of real time with 30 ms of clock idles 20 ms.
        long real = System.currentTimeMillis(), clock = SystemClock.uptimeMillis();
        while (!condition.call()) {
            if (System.currentTimeMillis() > real + 30000) throw new AssertionError("timed out");
            Thread.sleep(10);
            long lag = System.currentTimeMillis() - real - (SystemClock.uptimeMillis() - clock);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, lag)));
        }
    }

    /** A tap, then the frame and what it posted (ButterKnife takes one tap at a time). */
    static void click(View view) {
        view.performClick();
        // 20 ms lets the tap's frame and the work it posted run before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A call to the stand-in server as another client. */
    static <T> T call(String method, String path, String token, String idquestion, String body, Class<T> type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("token", token);
        if (idquestion != null) c.setRequestProperty("idquestion", idquestion);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // At status 400 or more the body is read from the error stream, so error answers are
        // parsed too.
        return new Gson().fromJson(new InputStreamReader(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()), type);
    }

    /** The stored session of a new Facebook user. */
    User login() throws Exception {
        // The JSON is built by hand, and the random token makes each call a new user.
        User user = call("POST", "session/loginSocial", null, null, "{\"tokenSocial\":\"" + UUID.randomUUID() + "\"}", User.class);
        Storage.save(context(), "token", user);
        return user;
    }

    TournamentFragment board;

    DashboardFragment dashboard() {
        return activity.dashboardFragment;
    }

    void tapVsWho() {
        dashboard().menuRecycler.measure(0, 0);
        dashboard().menuRecycler.layout(0, 0, 1000, 1000);
        click(dashboard().menuRecycler.findViewHolderForAdapterPosition(0).itemView);
    }

    /** With the deck loaded, "vs Who" (a guest: then the guest button) up to the dice screen. */
    RollDicesFragment vsWho(boolean guest) throws Exception {
        // images() must also hold, so the deck's pictures are in place before the tap.
        until(() -> dashboard().questionSave != null && dashboard().images());
        tapVsWho();
        if (guest) {
            until(() -> top(R.id.content) instanceof OptionPlayerFragment);
            click(top(R.id.content).getView().findViewById(R.id.invited));
        }
        until(() -> top(R.id.content) instanceof RollDicesFragment);
        return (RollDicesFragment) top(R.id.content);
    }

    /** Rolls the order and starts the game. */
    TournamentFragment play(RollDicesFragment dice) throws Exception {
        click(dice.diceContainer);
        until(() -> dice.playContainer.getVisibility() == View.VISIBLE);
        click(dice.getView().findViewById(R.id.play));
        until(() -> top(R.id.content) == activity.tournamentFragment);
        return board = activity.tournamentFragment;
    }

    TournamentFragment game() throws Exception {
        start();
        return play(vsWho(false));
    }

    Player player(boolean who) {
        for (Player p : board.tournament.getPlayers()) {
            // Picks the player by whether the user name is "who". The result is null if none
            // matches.
            if (p.getUser().getUserName().equals("who") == who) return p;
        }
        return null;
    }

    void myTurn() throws Exception {
        // canSpin must hold as well, or a tap on the dice would be ignored.
        until(() -> top(R.id.content) == board && player(false).isTurn() && board.canSpin);
    }

    /** The question is closed and the turn has passed. */
    void turnOver() throws Exception {
        until(() -> top(R.id.content) == board && !player(false).isTurn());
    }

    /** On the player's turn, spins the category dice. */
    PlayWhoFragment ask() throws Exception {
        myTurn();
        click(board.diceContainer);
        until(() -> top(R.id.content) instanceof PlayWhoFragment);
        return (PlayWhoFragment) top(R.id.content);
    }

    /** The button of the right answer, or of a wrong one still enabled. */
    static Button answer(PlayWhoFragment q, boolean right) {
        Button[] buttons = {q.one, q.two, q.three, q.four};
        for (int i = 0; i < 4; i++) {
            // Enabled buttons only, so a wrong answer greyed by option_more is never picked. The
            // result is null if none is left.
            if (q.question.getAnswers().get(i).correct == right && buttons[i].isEnabled()) return buttons[i];
        }
        return null;
    }

    void accept() {
        click(top(R.id.dialog_content).getView().findViewById(R.id.accept));
    }

    @Test
    public void keepsTheDeck() throws Exception {
        login();
        start();
        RollDicesFragment dice = vsWho(false);
        List<Question> deck = Storage.load(context(), "question", QuestionSave.class).getQuestions();
        assertEquals(6, deck.size());
        for (Question q : deck) assertNotNull(q.getImageStr());
        // an answered question is replaced before it is asked again
        play(dice);
        myTurn();
        deck = dashboard().questionSave.getQuestions();
        // Indexed by category id, so ids must be below 7.
        long[] old = new long[7];
        for (Question q : deck) {
            // Every question marked as used, so the one asked next must be a replacement with a
            // new id.
            q.setDisable(true);
            old[(int) q.getCategory().getId()] = q.getId();
        }
        PlayWhoFragment q = ask();
        assertNotEquals(old[(int) q.question.getCategory().getId()], q.question.getId());
        assertNotNull(q.question.getImageStr());
        // a picture that does not load offers a retry, which loads it and goes on to the question
        click(answer(q, false));
        myTurn();
        // The image URL is set through reflection.
        Field image = Question.class.getDeclaredField("image");
        image.setAccessible(true);
        String[] urls = new String[6], pictures = new String[6];
        for (int i = 0; i < 6; i++) {
            urls[i] = deck.get(i).getImage();
            pictures[i] = deck.get(i).getImageStr();
            deck.get(i).setImageStr(null);
            deck.get(i).setDisable(false);
            // Every picture is dropped and every URL points at image/0.jpg, which does not load,
            // so the spin must end in the network failure dialog.
            image.set(deck.get(i), server.url() + "image/0.jpg");
        }
        click(board.diceContainer);
        until(() -> top(R.id.dialog_content) instanceof DialogInfoFragment);
        assertEquals(context().getString(R.string.network_failure), ((DialogInfoFragment) top(R.id.dialog_content)).info.getText().toString());
        for (int i = 0; i < 6; i++) {
            image.set(deck.get(i), urls[i]);
            // Pictures come back for every category but the rolled one. The retry then has to load
            // that picture itself.
            if (deck.get(i).getCategory().getId() != board.selectedCategoryId) deck.get(i).setImageStr(pictures[i]);
        }
        accept();
        until(() -> top(R.id.content) instanceof PlayWhoFragment);
        assertNotNull(((PlayWhoFragment) top(R.id.content)).question.getImageStr());
    }

    @Test
    public void congratulatesWhenNoQuestionsAreLeft() throws Exception {
        User user = login();
        // both questions of the first category answered before
        call("GET", "question/oneLevelCategory", user.getLogin().getToken(), "1", null, Question.class);
        call("GET", "question/oneLevelCategory", user.getLogin().getToken(), "2", null, Question.class);
        start();
        tapVsWho();
        until(() -> top(R.id.dialog_content) instanceof DialogInfoFragment);
        DialogInfoFragment info = (DialogInfoFragment) top(R.id.dialog_content);
        assertEquals(context().getString(R.string.congratulations_title), info.title.getText().toString());
        assertTrue(info.info.getText().toString().contains(" 1 "));
    }

    @Test
    public void playsAgainstWho() throws Exception {
        login();
        start();
        RollDicesFragment dice = vsWho(false);
        board = activity.tournamentFragment;
        List<Player> players = board.tournament.getPlayers();
        assertEquals("who", players.get(1).getUser().getUserName());
        click(dice.diceContainer);
        until(() -> dice.playContainer.getVisibility() == View.VISIBLE);
        players = board.tournament.getPlayers();
        // The player's roll beats the bot's, so the player moves first.
        assertTrue(players.get(0).getDices() > players.get(1).getDices());
        click(dice.getView().findViewById(R.id.play));
        until(() -> top(R.id.content) == board);
        assertTrue(players.get(0).isTurn());
        // a deck without the rolled category is loaded again, and its question asked
        dashboard().questionSave.getQuestions().clear();
        PlayWhoFragment q = ask();
        assertEquals(board.selectedCategoryId, q.question.getCategory().getId());
        assertEquals(q.question.getAnswers().get(0).text, q.one.getText().toString());
    }

    @Test
    public void answers() throws Exception {
        login();
        game();
        Player me = player(false), who = player(true);
        // part reveals two tiles for a step; the right answer moves the steps left
        PlayWhoFragment q = ask();
        click(q.part);
        // After one tap, 8 tiles are shown and 5 steps are left. The right answer then moves the
        // token from 0 to 5.
        assertEquals(8, q.revealedCount);
        assertEquals("5", q.steps.getText().toString());
        Button right = answer(q, true);
        click(right);
        assertEquals(R.drawable.bg_green_all, shadowOf(right.getBackground()).getCreatedFromResId());
        turnOver();
        assertEquals(5, me.getPosition());
        // the bot plays by itself; option_more greys one wrong answer; a wrong answer moves nothing
        q = ask();
        assertTrue(who.getPosition() > 0);
        click(q.optionMore);
        assertFalse(q.optionMore.isEnabled());
        int greyed = 0;
        for (Button b : new Button[]{q.one, q.two, q.three, q.four}) greyed += b.isEnabled() ? 0 : 1;
        assertEquals(1, greyed);
        Button wrong = answer(q, false);
        click(wrong);
        assertEquals(R.drawable.bg_red_all, shadowOf(wrong.getBackground()).getCreatedFromResId());
        turnOver();
        assertEquals(5, me.getPosition());
        // option_more is spent for the game; the timer running out moves nothing
        q = ask();
        assertFalse(q.optionMore.isEnabled());
        q.secondsElapsed = 1;
        turnOver();
        assertEquals(5, me.getPosition());
    }

    /** The player's token put 3 squares before the end, a right answer ends the game. */
    void win() throws Exception {
        myTurn();
        // 36 is the last square, and the right answer from 33 reaches it.
        player(false).setPosition(33);
        click(answer(ask(), true));
        until(() -> top(R.id.dialog_content) instanceof DialogSuccessFragment);
        assertEquals(36, player(false).getPosition());
    }

    void dashboardAgain() throws Exception {
        until(() -> top(R.id.dialog_content) == null && top(R.id.content) instanceof DashboardFragment);
    }

    @Test
    public void winsAndLoses() throws Exception {
        User user = login();
        game();
        win();
        assertEquals(user.getName(), ((DialogSuccessFragment) top(R.id.dialog_content)).userName.getText().toString());
        accept();
        // the answer to PUT /user/putCoinUser clears the pending "coin"
        until(() -> top(R.id.dialog_content) instanceof AddCoinFragment && Storage.load(context(), "coin", Object.class) == null);
        // The win adds coins: the "GET" dialog and a balance of 4.
        assertEquals("GET", ((AddCoinFragment) top(R.id.dialog_content)).action);
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        assertEquals("4", dashboard().coin.getText().toString());
        // the bot reaching square 36 first
        game();
        myTurn();
        // The bot stands one square short, and the wrong answer hands it the turn.
        player(true).setPosition(35);
        click(answer(ask(), false));
        until(() -> top(R.id.dialog_content) instanceof DialogFailedFragment);
        assertEquals(36, player(true).getPosition());
        accept();
        dashboardAgain();
        // a guest wins no coins
        Storage.save(context(), "token", null);
        start();
        play(vsWho(true));
        assertEquals("guest", player(false).getUser().getUserName());
        win();
        accept();
        dashboardAgain();
        // A guest's win leaves no pending coin and a balance of 0.
        assertNull(Storage.load(context(), "coin", Object.class));
        assertEquals("0", dashboard().coin.getText().toString());
    }

    @Test
    public void backButton() throws Exception {
        login();
        start();
        // the dice screen: back leaves it with the board
        vsWho(false);
        activity.onBackPressed();
        until(() -> top(R.id.content) instanceof DashboardFragment);
        play(vsWho(false));
        // the board asks first and its dialog ignores back; cancel stays
        activity.onBackPressed();
        until(() -> top(R.id.content) instanceof DialogBackFragment);
        // The leave dialog ignores back, so it stays on top after idling.
        activity.onBackPressed();
        idle();
        assertTrue(top(R.id.content) instanceof DialogBackFragment);
        click(top(R.id.content).getView().findViewById(R.id.cancel));
        until(() -> top(R.id.content) == board);
        // the question screen ignores back
        PlayWhoFragment q = ask();
        activity.onBackPressed();
        idle();
        assertTrue(top(R.id.content) == q);
        click(answer(q, false));
        // the on-screen back, accepted during the bot's spin, leaves for good
        until(() -> player(true).isTurn() && !board.canSpin);
        leave();
        // and so while the player's token moves
        game();
        click(answer(ask(), true));
        until(() -> top(R.id.content) == board);
        leave();
    }

    void leave() throws Exception {
        click(board.getView().findViewById(R.id.back));
        until(() -> top(R.id.content) instanceof DialogBackFragment);
        click(top(R.id.content).getView().findViewById(R.id.accept));
        // The test waits five seconds of real time, so work the game had started cannot bring the
        // board or a dialog back afterwards.
        long end = System.currentTimeMillis() + 5000;
        until(() -> System.currentTimeMillis() > end);
        assertTrue(top(R.id.content) instanceof DashboardFragment);
        assertNull(top(R.id.dialog_content));
    }
}
