/*
 * Runs a once-a-second countdown on a background thread while fragment.initialRoll is true. Each
 * tick posts a UI update showing rollAttempts as seconds left; when rollAttempts reaches 0 it
 * posts a final text and calls rollDice(), then clears initialRoll after the sleep so the loop
 * exits. Example: rollAttempts 3 shows 3, 2, 1, 0, then rolls, leaving rollAttempts at -1.
 */
package app.tournament.ui;

import android.util.Log;

import com.renlemex.who.R;
import com.renlemex.who.fragments.Multiplayer.RollDiceMultiPlayerFragment;

public class RollCountdownTask implements Runnable
{
    public final RollDiceMultiPlayerFragment fragment;

    public RollCountdownTask(final RollDiceMultiPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (this.fragment.initialRoll) {
            try {
                this.fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // a room left meanwhile is touched no more
                        if (!fragment.isAdded()) return;
                        fragment.info.setText(fragment.getString(R.string.multi_roll_info) + " " + fragment.getString(R.string.in) + " " + fragment.rollAttempts + " " + fragment.getString(R.string.seconds));
                    }
                });
                // Checking initialRoll again keeps the automatic roll from firing if the flag was
                // cleared during this pass.
                if (this.fragment.rollAttempts == 0 && this.fragment.initialRoll) {
                    this.fragment.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!fragment.isAdded()) return;
                            fragment.info.setText(fragment.getString(R.string.multi_roll_info) + ".");
                            fragment.rollDice();
                        }
                    });
                }
                Thread.sleep(1000L);
                if (this.fragment.rollAttempts == 0) {
                    this.fragment.initialRoll = false;
                }
                --this.fragment.rollAttempts;
            }
            catch (Throwable error) {
                // A thrown error is logged and the loop goes on while initialRoll stays true.
                Log.e("error", error.getMessage() + "");
            }
        }
    }
}
