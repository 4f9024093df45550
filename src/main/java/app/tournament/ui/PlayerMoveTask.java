/*
 * Walks one player around the board square by square from a background thread. Each loop pass
 * posts a step to the UI thread that shifts the player's stored x or y by fragment.cardSize,
 * animates the matching translation and increments its position, then sleeps for animationDuration
 * and counts down fragment.advanceSteps. The loop ends after the pass where advanceSteps was 1, or
 * once a step finds the player at position 36 or beyond. It shares the fragment's tournament,
 * cardSize and advanceSteps with the UI thread.
 */
package app.tournament.ui;

import android.util.Log;
import android.widget.RelativeLayout;

import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.models.Player;

import com.renlemex.who.utls.Storage;

public class PlayerMoveTask implements Runnable {
    public final MultiTournamentFragment fragment;
    public final int index;
    /**
     * Volatile because the UI-thread step sets it false at the board's end while the background
     * loop reads it.
     */
    public volatile boolean running;

    public PlayerMoveTask(final MultiTournamentFragment fragment, final int index) {
        this.fragment = fragment;
        this.index = index;
        this.running = true;
    }

    @Override
    public void run() {
        while (this.running) {
            try {
                this.fragment.mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view is looked up by the player's starting position, while the
                        // player itself is picked by index.
                        RelativeLayout playerView = fragment.getPlayerLayout(fragment.tournament.getPlayers().get(index).getPositionStarting());
                        // move one square; each stretch of board positions moves in a fixed direction
                        if (fragment.tournament.getPlayers().get(index).getPosition() >= 2) {
                            // Direction by position: 0-1 down, 2-9 left, 10-13 up, 14-21 right,
                            // 22-25 up, 26-33 left, 34 down, 35 diagonal, 36 and up no move.
                            // Example: cardSize 100, position 5, x 300 becomes x 200 and position
                            // 6.
                            if (fragment.tournament.getPlayers().get(index).getPosition() < 10) {
                                fragment.tournament.getPlayers().get(index).setX(fragment.tournament.getPlayers().get(index).getX() - fragment.cardSize);
                                fragment.animateTranslation(playerView, "translationX", fragment.tournament.getPlayers().get(index).getX());
                            }
                            else if (fragment.tournament.getPlayers().get(index).getPosition() < 14) {
                                fragment.tournament.getPlayers().get(index).setY(fragment.tournament.getPlayers().get(index).getY() - fragment.cardSize);
                                fragment.animateTranslation(playerView, "translationY", fragment.tournament.getPlayers().get(index).getY());
                            }
                            else if (fragment.tournament.getPlayers().get(index).getPosition() < 22) {
                                fragment.tournament.getPlayers().get(index).setX(fragment.tournament.getPlayers().get(index).getX() + fragment.cardSize);
                                fragment.animateTranslation(playerView, "translationX", fragment.tournament.getPlayers().get(index).getX());
                            }
                            else if (fragment.tournament.getPlayers().get(index).getPosition() < 26) {
                                fragment.tournament.getPlayers().get(index).setY(fragment.tournament.getPlayers().get(index).getY() - fragment.cardSize);
                                fragment.animateTranslation(playerView, "translationY", fragment.tournament.getPlayers().get(index).getY());
                            }
                            else if (fragment.tournament.getPlayers().get(index).getPosition() < 34) {
                                fragment.tournament.getPlayers().get(index).setX(fragment.tournament.getPlayers().get(index).getX() - fragment.cardSize);
                                fragment.animateTranslation(playerView, "translationX", fragment.tournament.getPlayers().get(index).getX());
                            }
                            else if (fragment.tournament.getPlayers().get(index).getPosition() < 35) {
                                fragment.tournament.getPlayers().get(index).setY(fragment.tournament.getPlayers().get(index).getY() + fragment.cardSize);
                                fragment.animateTranslation(playerView, "translationY", fragment.tournament.getPlayers().get(index).getY());
                            }
                            else if (fragment.tournament.getPlayers().get(index).getPosition() >= 36) {
                                // At 36 or beyond the player is not moved and the loop is told to
                                // stop, though the position below is still incremented.
                                PlayerMoveTask.this.running = false;
                            } else {
                                // Position 35 alone takes a diagonal step of one and a half
                                // squares down and half a square right.
                                fragment.tournament.getPlayers().get(index).setY(fragment.tournament.getPlayers().get(index).getY() + fragment.cardSize + fragment.cardSize / 2);
                                fragment.animateTranslation(playerView, "translationY", fragment.tournament.getPlayers().get(index).getY());
                                fragment.tournament.getPlayers().get(index).setX(fragment.tournament.getPlayers().get(index).getX() + fragment.cardSize / 2);
                                fragment.animateTranslation(playerView, "translationX", fragment.tournament.getPlayers().get(index).getX());
                            }
                        }
                        else {
                            fragment.tournament.getPlayers().get(index).setY(fragment.tournament.getPlayers().get(index).getY() + fragment.cardSize);
                            fragment.animateTranslation(playerView, "translationY", fragment.tournament.getPlayers().get(index).getY());
                        }
                        fragment.tournament.getPlayers().get(index).setPosition(fragment.tournament.getPlayers().get(index).getPosition() + 1);
                        // True only on the step that leaves position 0, since the position was
                        // just incremented.
                        if (fragment.tournament.getPlayers().get(index).getPosition() == 1) {
                            // players with status 4 move one place down in the starting order
                            for (int j = 0; j < fragment.tournament.getPlayers().size(); ++j) {
                                Log.e("stating", fragment.tournament.getPlayers().get(j).getUser().getName() + " " + fragment.tournament.getPlayers().get(j).getStarting());
                                if(fragment.tournament.getPlayers().get(j).getStatus().id == 4) {
                                    // The loop breaks on the first match, so a starting value of 1
                                    // to 4 drops by exactly one, e.g. 3 becomes 2; 0 or values
                                    // above 4 stay as they are.
                                    for (int i = 0; i < 4; i++) {
                                        if (fragment.tournament.getPlayers().get(j).getStarting() == 1) {
                                            fragment.tournament.getPlayers().get(j).setStarting(0);
                                            break;
                                        } else if (fragment.tournament.getPlayers().get(j).getStarting() == 2) {
                                            fragment.tournament.getPlayers().get(j).setStarting(1);
                                            break;
                                        } else if (fragment.tournament.getPlayers().get(j).getStarting() == 3) {
                                            fragment.tournament.getPlayers().get(j).setStarting(2);
                                            break;
                                        } else if (fragment.tournament.getPlayers().get(j).getStarting() == 4) {
                                            fragment.tournament.getPlayers().get(j).setStarting(3);
                                            break;
                                        }
                                    }
                                }
                            }
                            // The reordered starting values are stored under the tournament key
                            // before refreshSeats(true, 1) is called.
                            Storage.save(fragment.mainActivity, "tournament", fragment.tournament);
                            for(Player player : fragment.tournament.getPlayers()) {
                                Log.e("playerStating", player.getUser().getName() + " " + player.getStarting());
                            }
                            fragment.refreshSeats(true, 1);
                        }
                    }
                });
                // The sleep paces steps to the animation length; runOnUiThread only posts the
                // step, so the count below may change before that step runs.
                Thread.sleep(fragment.animationDuration);
                // Stops after the pass where advanceSteps is 1, so a value of 3 gives three steps;
                // a start of 0 or below never equals 1 here, leaving only the position check to
                // end the loop.
                if (fragment.advanceSteps == 1){
                    this.running = false;
                }
                fragment.advanceSteps--;
            }
            catch (Throwable error) {
                // Any throwable, including an interrupt during sleep, is logged and the loop
                // continues while running stays true.
                Log.e("error1", error.getMessage() + "");
            }
        }
    }
}
