/*
 * Robolectric tests of GameDataFragment's session getters and addCoin against real
 * SharedPreferences through Storage. Each test hosts a fresh fragment in an empty
 * AppCompatActivity, writes keys with Storage.save, and checks what the getters and addCoin
 * answer, including how a pending "coin" change is merged into the next one.
 */
package app.game;

import androidx.appcompat.app.AppCompatActivity;

import com.renlemex.who.models.CoinSave;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.renlemex.who.utls.Storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GameDataFragmentTest {

    private AppCompatActivity activity;
    private GameDataFragment data;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        data = new GameDataFragment();
        // commitNow adds the fragment at once, so it is attached before any test method runs.
        activity.getSupportFragmentManager().beginTransaction().add(data, "data").commitNow();
    }

    /**
     * Stores a bare User with only its coins set as the session under "token".
     */
    private void storeCoins(long coins) {
        User user = new User();
        user.setCoins(coins);
        Storage.save(activity, "token", user);
    }

    @Test
    public void gettersReadWhatWasStoredAndNothingAfterNull() {
        storeCoins(12);
        Tournament tournament = new Tournament();
        tournament.setId(7);
        Storage.save(activity, "tournament", tournament);

        assertEquals(12, data.getToken(activity).getCoins());
        assertEquals(7, data.getTournament(activity).getId());
        assertNull(data.getGuest(activity));

        Storage.save(activity, "token", null);
        Storage.save(activity, "tournament", null);
        assertNull(data.getToken(activity));
        assertNull(data.getTournament(activity));
    }

    @Test
    public void addCoinNeedsAStoredSession() {
        // No "token" entry exists yet, so addCoin has no session to change and answers null.
        assertNull(data.addCoin(5));
    }

    @Test
    public void addCoinAddsToTheStoredCoinsAndMergesThePendingChange() {
        storeCoins(10);
        CoinSave first = data.addCoin(4);
        assertEquals(4, first.getCoin());
        assertEquals("+", first.getOperation());
        assertEquals(14, data.getToken(activity).getCoins());

        // With the first change pending, addCoin(-6) merges into it: 4 + -6 = -2, the operation
        // turns to "-", and the stored coins go from 14 to 8.
        Storage.save(activity, "coin", first);
        CoinSave merged = data.addCoin(-6);
        assertEquals(-2, merged.getCoin());
        assertEquals("-", merged.getOperation());
        assertEquals(8, data.getToken(activity).getCoins());

        Storage.save(activity, "coin", merged);
        // With a merged change already pending in "coin", addCoin(2) answers null, while the
        // session itself stays stored.
        assertNull(data.addCoin(2));
        assertNotNull(data.getToken(activity));
    }
}
