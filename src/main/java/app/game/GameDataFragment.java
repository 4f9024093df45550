/*
 * Keeps game state in Storage and plays the clock sound from a fragment. Each getter loads one
 * object under its own key and turns any load failure into null. addCoin changes the stored User's
 * coins, saves it, and adds the change into the stored CoinSave. It returns that CoinSave with a
 * sign but does not save it here.
 */
package app.game;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.fragment.app.Fragment;

import com.renlemex.who.R;
import com.renlemex.who.models.CoinSave;
import com.renlemex.who.models.Message;
import com.renlemex.who.models.QuestionSave;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;

import app.model.SmsRecord;

import com.renlemex.who.utls.Storage;

public class GameDataFragment extends Fragment {

    public MediaPlayer mediaClock;

    /**
     * Returns null when no User is stored or the combined total is zero. For example, a stored
     * CoinSave of 5 plus coin -5 gives 0 and so null, while coin 10 with nothing stored gives 10
     * with "+".
     */
    @SuppressWarnings("UnusedReturnValue")
    public CoinSave addCoin(long coin) {
        CoinSave coinObj = getCoin(getActivity());
        User token = getToken(getActivity());

        if (token == null) {
            return null;
        }

        // The User's coins are changed and saved before the zero check, so they are kept even when
        // null is returned.
        token.setCoins(token.getCoins() + coin);
        Storage.save(getActivity(), "token", token);

        if(coinObj == null) {
            coinObj = new CoinSave();
        } else {
            coin += coinObj.getCoin();
        }

        coinObj.setCoin(coin);

        if(coin == 0) {
            return null;
        } else {
            // Operation carries only the sign, and the amount keeps its own sign, so -3 is kept as
            // -3 with "-".
            coinObj.setOperation(coin < 0 ? "-" : "+");
        }

        return coinObj;
    } // addCoin()

    public CoinSave getCoin(Context context) {
        try {
            return Storage.load(context, "coin", CoinSave.class);
        } catch (Exception e) {
            return null;
        }
    } // getCoin()

    public QuestionSave getErrorQuestions(Context context) {
        try {
            return Storage.load(context, "error", QuestionSave.class);
        } catch (Exception e) {
            return null;
        }
    } // getErrorQuestions()

    public Message getFcm(Context context) {
        try {
            return Storage.load(context, "fcm", Message.class);
        } catch (Exception e) {
            return null;
        }
    } // getFcm()

    public User getGuest(Context context) {
        try {
            return Storage.load(context, "guest", User.class);
        } catch (Exception e) {
            return null;
        }
    } // getGuest()

    public QuestionSave getQuestions(Context context) {
        try {
            return Storage.load(context, "question", QuestionSave.class);
        } catch (Exception e) {
            return null;
        }
    } // getQuestions()

    public SmsRecord getSms(Context context) {
        try {
            return Storage.load(context, "sms", SmsRecord.class);
        } catch (Exception e) {
            return null;
        }
    } // getSms()

    public User getToken(Context context) {
        try {
            return Storage.load(context, "token", User.class);
        } catch (Exception e) {
            return null;
        }
    } // getToken()

    public Tournament getTournament(Context context) {
        try {
            return Storage.load(context, "tournament", Tournament.class);
        } catch (Exception e) {
            return null;
        }
    } // getTournament()

    /**
     * Any earlier player is released before a new one is created, so repeated calls leave at most
     * one clock player held by this fragment.
     */
    public void onClock() {
        if (mediaClock != null) {
            mediaClock.release();
        }// if

        mediaClock = MediaPlayer.create(getActivity(), R.raw.clock);
        mediaClock.setVolume(0.2f, 0.2f);
        mediaClock.start();
    } // onClock
}
