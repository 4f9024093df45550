/*
 * Moves one player's token along the board one cell per tick on a background thread. Each step is
 * posted to the UI thread, followed by a sleep of animDuration. A step takes the token view from
 * the player's starting slot, shifts the stored X or Y by cellSize by the band of the current
 * position, animates the view there, and raises the position by one. The loop shares spinSteps
 * with the fragment, decrements it each tick, and stops after the step made when it was 1 or on
 * any exception.
 */
package app.game;

import android.util.Log;
import android.widget.RelativeLayout;

import com.renlemex.who.fragments.TournamentFragment;

public class PlayerMoveTask implements Runnable {
    public final TournamentFragment fragment;
    public final int playerIndex;

    /**
     * Volatile because the UI-thread step can clear it when the position is past 35, while this
     * thread reads it in the loop.
     */
    public volatile boolean running;

    public PlayerMoveTask(TournamentFragment fragment, int playerIndex) {
        this.fragment = fragment;
        this.playerIndex = playerIndex;
        running = true;
    } // constructor

    @Override
    public void run() {
        while (running) {
            try {
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("Poss", fragment.tournament.getPlayers().get(playerIndex).getPosition() + " ");

                        RelativeLayout playerView = null;
                        // Starting slots 1 to 4 pick the four token views, and any other value
                        // leaves playerView null.
                        switch (fragment.tournament.getPlayers().get(playerIndex).getPositionStarting()) {
                            case 1:
                                playerView = fragment.player;
                                break;
                            case 2:
                                playerView = fragment.playerTwo;
                                break;
                            case 3:
                                playerView = fragment.playerThree;
                                break;
                            case 4:
                                playerView = fragment.playerFour;
                                break;
                        }
                        // The position band picks the direction. Below 2 adds cellSize to Y; 2 to
                        // 9 subtracts it from X; 10 to 13 subtracts from Y; 14 to 21 adds to X; 22
                        // to 25 subtracts from Y; 26 to 33 subtracts from X; 34 adds to Y; 35
                        // makes the final offset move; 36 or more stops the loop.
                        if (fragment.tournament.getPlayers().get(playerIndex).getPosition() >= 2) {
                            if (fragment.tournament.getPlayers().get(playerIndex).getPosition() >= 10) {
                                if (fragment.tournament.getPlayers().get(playerIndex).getPosition() < 14) {
                                    // Each branch updates the model coordinate first and then
                                    // animates the view to that absolute value, so the stored X
                                    // and Y hold the token's target translation.
                                    fragment.tournament.getPlayers().get(playerIndex).setY(fragment.tournament.getPlayers().get(playerIndex).getY() - fragment.cellSize);
                                    fragment.animateProperty(playerView, "translationY", fragment.tournament.getPlayers().get(playerIndex).getY());
                                } else if (fragment.tournament.getPlayers().get(playerIndex).getPosition() < 22) {
                                    fragment.tournament.getPlayers().get(playerIndex).setX(fragment.tournament.getPlayers().get(playerIndex).getX() + fragment.cellSize);
                                    fragment.animateProperty(playerView, "translationX", fragment.tournament.getPlayers().get(playerIndex).getX());
                                } else if (fragment.tournament.getPlayers().get(playerIndex).getPosition() < 26) {
                                    fragment.tournament.getPlayers().get(playerIndex).setY(fragment.tournament.getPlayers().get(playerIndex).getY() - fragment.cellSize);
                                    fragment.animateProperty(playerView, "translationY", fragment.tournament.getPlayers().get(playerIndex).getY());
                                } else if (fragment.tournament.getPlayers().get(playerIndex).getPosition() < 34) {
                                    fragment.tournament.getPlayers().get(playerIndex).setX(fragment.tournament.getPlayers().get(playerIndex).getX() - fragment.cellSize);
                                    fragment.animateProperty(playerView, "translationX", fragment.tournament.getPlayers().get(playerIndex).getX());
                                } else if (fragment.tournament.getPlayers().get(playerIndex).getPosition() < 35) {
                                    fragment.tournament.getPlayers().get(playerIndex).setY(fragment.tournament.getPlayers().get(playerIndex).getY() + fragment.cellSize);
                                    fragment.animateProperty(playerView, "translationY", fragment.tournament.getPlayers().get(playerIndex).getY());
                                } else if (fragment.tournament.getPlayers().get(playerIndex).getPosition() < 36) {
                                    //Last move
                                    fragment.tournament.getPlayers().get(playerIndex).setY(fragment.tournament.getPlayers().get(playerIndex).getY() + (fragment.cellSize + (fragment.cellSize / 2)));
                                    fragment.animateProperty(playerView, "translationY", fragment.tournament.getPlayers().get(playerIndex).getY());
                                    // After the Y offset of one and a half cells, X moves by half
                                    // a cell and both are animated; with cellSize 40 that is Y +
                                    // 60 and X + 20.
                                    fragment.tournament.getPlayers().get(playerIndex).setX(fragment.tournament.getPlayers().get(playerIndex).getX() + (fragment.cellSize / 2));
                                    fragment.animateProperty(playerView, "translationX", fragment.tournament.getPlayers().get(playerIndex).getX());
                                } else {
                                    // Past 35 nothing moves, but the position below is still
                                    // raised in this step.
                                    running = false;
                                }
                            } else {
                                fragment.tournament.getPlayers().get(playerIndex).setX(fragment.tournament.getPlayers().get(playerIndex).getX() - fragment.cellSize);
                                fragment.animateProperty(playerView, "translationX", fragment.tournament.getPlayers().get(playerIndex).getX());
                            }
                        } else {
                            // Start position, first move
                            fragment.tournament.getPlayers().get(playerIndex).setY(fragment.tournament.getPlayers().get(playerIndex).getY() + fragment.cellSize);
                            fragment.animateProperty(playerView, "translationY", fragment.tournament.getPlayers().get(playerIndex).getY());
                        }

                        // The position rises after the move, so the band comes from the cell being
                        // left; from 9, for example, the token moves left and lands on 10.
                        fragment.tournament.getPlayers().get(playerIndex).setPosition(fragment.tournament.getPlayers().get(playerIndex).getPosition() + 1);

                        // Reaching position 1 means a token has left the start, so every player's
                        // starting value from 1 to 4 drops by one, other values stay as they are,
                        // and the board redraws the starting positions.
                        if (fragment.tournament.getPlayers().get(playerIndex).getPosition() == 1) {
                            Log.e("reStartIniPlayer", "reStartIniPlayer");
                            for (int i = 0; i < fragment.tournament.getPlayers().size(); i++) {
                                Log.e("stating", fragment.tournament.getPlayers().get(i).getStarting() + "");
                                switch (fragment.tournament.getPlayers().get(i).getStarting()) {
                                    case 1:
                                        fragment.tournament.getPlayers().get(i).setStarting(0);
                                        break;
                                    case 2:
                                        fragment.tournament.getPlayers().get(i).setStarting(1);
                                        break;
                                    case 3:
                                        fragment.tournament.getPlayers().get(i).setStarting(2);
                                        break;
                                    case 4:
                                        fragment.tournament.getPlayers().get(i).setStarting(3);
                                        break;
                                } // switch
                            }// for i
                            fragment.refreshStartingPositions(true);
                        }// if

                    }// run()
                });//UI

                // Sleeping animDuration between ticks gives each posted step its animation time
                // before the next one is posted.
                Thread.sleep(fragment.animDuration);

                // A spinSteps of 1 marks the last step: a roll of 3 posts steps at 3, 2 and 1 and
                // leaves spinSteps at 0. If it starts at 0 or below, only the position check or an
                // exception ends the loop.
                if (fragment.spinSteps == 1) {
                    running = false;
                }

                fragment.spinSteps -= 1;
            } catch (Throwable t) {
                Log.e("error1", t.getMessage() + "");
                // an interrupted or failed move ends here, not in a loop that no longer sleeps
                running = false;
            }
        }
    }
} // class PlayerMoveTask
