/*
 * Counts a question's seconds down once a second on a background thread and writes each value into
 * the fragment's chronometer on the UI thread. A fresh answer resets the count to the fragment's
 * time limit. When the count hits zero while the play fragment is topmost and still active, it
 * builds a timeout reply and resolves the answer with 0. The loop shares secondsElapsed, answered
 * and active with the fragment and ends after zero is shown, or on any exception.
 */
package app.game;

import android.util.Log;

import com.renlemex.who.fragments.PlayWhoFragment;
import com.renlemex.who.models.Player;
import com.renlemex.who.models.request.RequestReply;

import app.model.Answer;

public class CountdownTask implements Runnable {
    public final PlayWhoFragment fragment;

    public boolean running;

    public CountdownTask(PlayWhoFragment fragment) {
        this.fragment = fragment;
        running = true;
    } // constructor

    @Override
    public void run() {
        while (running) {
            try {
                // An answer given since the last tick restarts the count from timeLimit, and the
                // flag is cleared each tick so it acts only once.
                if (fragment.answered && fragment.secondsElapsed != fragment.timeLimit) {
                    fragment.secondsElapsed = fragment.timeLimit;
                } // if

                fragment.answered = false;

                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.chronometer.setText(fragment.secondsElapsed + "");
                    }
                });

                if (fragment.secondsElapsed == 0) {
                    // The timeout is only sent while the last fragment in the manager's list is
                    // the activity's play fragment.
                    if (fragment.activity.fragmentManager.getFragments().get(fragment.activity.fragmentManager.getFragments().size() - 1).equals(fragment.activity.playWhoFragment)) {
                        fragment.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing active first stops the same question from being
                                // resolved twice.
                                if (fragment.active) {
                                    fragment.active = false;

                                    RequestReply reply = new RequestReply();
                                    reply.setSteps(0);
                                    // Part is 6 minus revealedCount, so 2 revealed gives 4.
                                    reply.setPart(6 - fragment.revealedCount);
                                    reply.setSeconds(-1);

                                    // The reply takes the first unanswered answer and the player
                                    // whose turn it is; if none match, those ids stay unset.
                                    for (Answer answer : fragment.question.getAnswers()) {
                                        if (!answer.answered) {
                                            reply.setIdAnswer(answer.id);
                                            break;
                                        }
                                    }

                                    for (Player player : fragment.tournament.getPlayers()) {
                                        if (player.isTurn()) {
                                            reply.setIdPlayer(player.getId());
                                            break;
                                        }
                                    }

                                    fragment.question.setReply(reply);
                                    fragment.resolveAnswer(0);
                                }
                            }
                        });
                    }
                }

                Thread.sleep(1000);

                // Zero has just been shown and handled, so the loop stops, though the decrement
                // below still takes secondsElapsed to -1.
                if (fragment.secondsElapsed == 0) {
                    running = false;
                }

                fragment.secondsElapsed -= 1;
            } catch (Throwable t) {
                Log.e("error", t.getMessage() + "");
                // an interrupted or failed countdown ends here, not in a loop that no longer sleeps
                running = false;
            }
        }
    }// run()
} // class CountdownTask
