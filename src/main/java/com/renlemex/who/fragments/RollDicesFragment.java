/*
 * Decides the order of play before a tournament game by having each player roll a die.
 * onActivityCreated loads the tournament's players and calls updateTurn. updateTurn finds a player
 * by user name, records that player's index, and either waits for the local user to tap the dice
 * panel or starts rollDice at once for another player. rollDice runs a background thread that
 * cycles the die face and posts each change to the main thread; its last step stores the face on
 * the current player, re-sorts the players and moves the turn on. diceFace, playerIndex, canRoll
 * and isMyTurn are shared by the main thread and that background thread, and play hands the sorted
 * players to TournamentFragment.
 */
package com.renlemex.who.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.adapters.PlayerAdapter;
import com.renlemex.who.models.Player;
import com.renlemex.who.models.User;

import app.game.GameDataFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class RollDicesFragment extends GameDataFragment {
    @BindView(R.id.accept_arrows)
    public LottieAnimationView acceptArrows;
    public MainActivity activity;
    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.category)
    public ImageView category;
    @BindView(R.id.decline_arrows)
    public LottieAnimationView declineArrows;
    @BindView(R.id.dice_container)
    public RelativeLayout diceContainer;
    @BindView(R.id.info)
    public TextView info;
    public LinearLayoutManager layoutManager;
    @BindView(R.id.play_container)
    public RelativeLayout playContainer;
    public PlayerAdapter playerAdapter;
    @BindView(R.id.profiles)
    public RecyclerView profilesRecycler;
    public List<Player> players;
    @BindView(R.id.start)
    public LottieAnimationView start;
    /**
     * The spin loop built by rollDice; each roll creates a new one and starts it on a new Thread.
     */
    public Runnable spinThread;
    @BindView(R.id.title)
    public TextView title;
    public User user;
    /**
     * Next face index to show, 0 to 5 during a spin. After the last shown face is counted it holds
     * the rolled value, 1 to 6, and it is not reset between rolls.
     */
    public int diceFace = 0;
    /**
     * True while the local user must roll; dice_container rolls only then.
     */
    public boolean isMyTurn = true;
    /**
     * Index in players of the player whose roll is pending; updateTurn sets it, and it is read
     * when the roll result is stored.
     */
    public int playerIndex;
    /**
     * Cleared when a spin starts and set again only after its result is stored, so taps during a
     * spin are ignored.
     */
    public boolean canRoll = true;

    /**
     * Sorts players by dice value, highest first; equal values keep their order.
     */
    public void sortPlayers() {
        Collections.sort(this.players, new Comparator() {
            @Override
            public int compare(Object first, Object second) {
                return ((Player) first).getDices() > ((Player) second).getDices() ? -1
                        : ((Player) first).getDices() < ((Player) second).getDices() ? 1 : 0;
            }
        });
        // The sorted list is written back to the tournament, and the adapter is emptied and
        // refilled so its rows show the new order.
        this.activity.tournamentFragment.tournament.setPlayers(this.players);
        PlayerAdapter adapter = this.playerAdapter;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        this.playerAdapter.addPlayers(this.players);
    }

    public void rollDice() {
        if (this.canRoll) {
            // The dice sound loops for the whole spin and is stopped and released on its last
            // step.
            MediaPlayer diceSound = MediaPlayer.create(this.activity, R.raw.dicesss);
            diceSound.start();
            diceSound.setLooping(true);
            this.declineArrows.cancelAnimation();
            this.acceptArrows.cancelAnimation();
            // The arrows are hidden for the whole spin.
            this.declineArrows.setVisibility(View.GONE);
            this.acceptArrows.setVisibility(View.GONE);
            this.canRoll = false;
            this.spinThread = new Runnable() {
                @Override
                public void run() {
                    int taken;
                    double nextDouble = new Random().nextDouble();
                    // extraSpins is 0 to 4, so a roll takes 20 to 24 steps; for example,
                    // nextDouble 0.73 gives 3 and 23 steps of about 100 ms each.
                    int extraSpins = (int) (nextDouble * 5);
                    Log.e("rd", "" + extraSpins);
                    int spins = extraSpins + 20;
                    Log.e("spins", "" + spins);
                    int step = 1;
                    while (step <= spins) {
                        RollDicesFragment fragment = RollDicesFragment.this;
                        // Faces 0 to 5 map to icon_one through icon_six; after face 5 the index
                        // wraps back to 0.
                        if (fragment.diceFace > 5) {
                            fragment.diceFace = 0;
                        }
                        Log.e("index", "" + RollDicesFragment.this.diceFace);
                        try {
                            // On the last step the face about to be shown is diceFace, and the
                            // value stored after its increment is diceFace + 1. If any player
                            // already holds that value, spins grows by one and the loop runs
                            // another step. Example: diceFace 2 shows icon_three and would store
                            // 3; if 3 is taken, the spin goes on to 4.
                            if (step == spins) {
                                RollDicesFragment current = RollDicesFragment.this;
                                int diceFace = current.diceFace;
                                int nextFace = diceFace + 1;
                                Iterator<Player> it = current.players.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        taken = 0;
                                        break;
                                    } else if (it.next().getDices() == nextFace) {
                                        taken = 1;
                                        break;
                                    }
                                }
                                // Keep spinning while the landing face is already taken by another player
                                if (taken != 0) {
                                    Log.e("numEx", "" + (RollDicesFragment.this.diceFace + 1));
                                    spins++;
                                } else {
                                    Log.e("numExNo", "" + (RollDicesFragment.this.diceFace + 1));
                                }
                            }
                            // The face change is posted to the main thread, where the icon is set
                            // and only then diceFace is incremented; posts run in order, so the
                            // result runnable below sees the incremented value.
                            RollDicesFragment.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    RollDicesFragment fragment = RollDicesFragment.this;
                                    int face = fragment.diceFace;
                                    if (face != 0) {
                                        if (face != 1) {
                                            if (face != 2) {
                                                if (face != 3) {
                                                    if (face != 4) {
                                                        if (face == 5) {
                                                            fragment.category.setImageResource(R.drawable.icon_six);
                                                        }
                                                    } else {
                                                        fragment.category.setImageResource(R.drawable.icon_five);
                                                    }
                                                } else {
                                                    fragment.category.setImageResource(R.drawable.icon_four);
                                                }
                                            } else {
                                                fragment.category.setImageResource(R.drawable.icon_three);
                                            }
                                        } else {
                                            fragment.category.setImageResource(R.drawable.icon_two);
                                        }
                                    } else {
                                        fragment.category.setImageResource(R.drawable.icon_one);
                                    }
                                    RollDicesFragment self = RollDicesFragment.this;
                                    self.diceFace++;
                                }
                            });
                            if (step == spins) {
                                diceSound.stop();
                                diceSound.release();
                                // Pauses 200 ms after stopping the sound, before the result is
                                // applied on the main thread.
                                Thread.sleep(200);
                                RollDicesFragment.this.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RollDicesFragment fragment = RollDicesFragment.this;
                                        // The die is stored on the player at playerIndex, the one
                                        // updateTurn picked before this roll started.
                                        fragment.players.get(fragment.playerIndex).setDices(RollDicesFragment.this.diceFace);
                                        RollDicesFragment rolled = RollDicesFragment.this;
                                        rolled.players.get(rolled.playerIndex).setRoll(true);
                                        RollDicesFragment updated = RollDicesFragment.this;
                                        updated.canRoll = true;
                                        updated.activity.tournamentFragment.tournament.setPlayers(updated.players);
                                        RollDicesFragment sorted = RollDicesFragment.this;
                                        // After the local user's roll, updateTurn for the user
                                        // only moves playerIndex, because that player's dice are
                                        // no longer 0, and updateTurn("who") then gives the turn
                                        // to that player and starts their roll. After anyone
                                        // else's roll, updateTurn("who") finds the dice set and
                                        // changes nothing, and the play panel is shown.
                                        boolean wasMyTurn = sorted.isMyTurn;
                                        sorted.sortPlayers();
                                        if (wasMyTurn) {
                                            RollDicesFragment next = RollDicesFragment.this;
                                            next.updateTurn(next.user.getUserName());
                                            RollDicesFragment.this.updateTurn("who");
                                            return;
                                        }
                                        RollDicesFragment.this.updateTurn("who");
                                        RollDicesFragment done = RollDicesFragment.this;
                                        MediaPlayer clockSound = MediaPlayer.create(done.activity, R.raw.clock);
                                        // The clock sound plays at a fifth of full volume and is
                                        // handed the activity's releaseOnCompletion listener for
                                        // when it ends.
                                        clockSound.setVolume(0.2f, 0.2f);
                                        clockSound.setOnCompletionListener(done.activity.releaseOnCompletion);
                                        clockSound.start();
                                        // Once nobody is left to roll, the dice panel is swapped
                                        // for the play panel.
                                        done.diceContainer.setVisibility(View.GONE);
                                        done.playContainer.setVisibility(View.VISIBLE);
                                        done.title.setText(done.getString(R.string.position_title));
                                        done.info.setText(done.getString(R.string.position_info));
                                        done.start.setAnimation("button_start.json");
                                        // The start button animation repeats until it is stopped.
                                        done.start.setRepeatCount(LottieDrawable.INFINITE);
                                        done.start.playAnimation();
                                    }
                                });
                            } else {
                                Thread.sleep(100);
                            }
                        } catch (Throwable th) {
                            Log.e("Error2", th.getMessage() + "");
                        }
                        step++;
                    }
                }
            };
            new Thread(this.spinThread).start();
        }
    }

    /**
     * Looks up the player whose lowercased user name equals userName; only the player's name is
     * lowercased, so userName has to be lowercase to match. playerIndex counts the players passed
     * before the match, and if none matches it ends at players.size() with nothing else changed. A
     * matched player who already rolled is left alone.
     */
    public void updateTurn(String userName) {
        this.playerIndex = 0;
        for (Player player : this.players) {
            Log.e("user", ((player.getUser().getUserName() + " ") + this.user.getUserName()));
            if (player.getUser().getUserName().toLowerCase().equals(userName)) {
                // On the local user's turn the arrows are shown and the screen waits for a tap on
                // the dice panel; any other player with dice 0 is rolled for at once below.
                if (player.getUser().getUserName().toLowerCase().equals(this.user.getUserName())) {
                    if (player.getDices() == 0) {
                        this.isMyTurn = true;
                        this.declineArrows.setVisibility(View.VISIBLE);
                        this.acceptArrows.setVisibility(View.VISIBLE);
                        this.declineArrows.setAnimation("decline-arrows.json");
                        this.declineArrows.setRepeatCount(LottieDrawable.INFINITE);
                        this.declineArrows.playAnimation();
                        this.acceptArrows.setAnimation("accept-arrows.json");
                        this.acceptArrows.setRepeatCount(LottieDrawable.INFINITE);
                        this.acceptArrows.playAnimation();
                        this.title.setText(getString(R.string.your_turn));
                        this.info.setText(player.getUser().getName() + " " + getString(R.string.roll_info));
                        this.category.setImageResource(R.drawable.icon_question);
                    }
                } else if (player.getDices() == 0) {
                    // isMyTurn turns false before rollDice, so taps on the dice panel do nothing
                    // during this spin.
                    this.isMyTurn = false;
                    this.title.setText(getString(R.string.turn_for) + " " + player.getUser().getName());
                    this.info.setText(player.getUser().getName() + " " + getString(R.string.roll_info));
                    this.category.setImageResource(R.drawable.icon_question);
                    rollDice();
                }
                return;
            }
            Log.e("positionUser", "" + this.playerIndex);
            this.playerIndex++;
        }
    }

    /**
     * The back button does what the system back does on this screen: MainActivity.onBackPressed
     * plays the click and leaves the dice screen together with the tournament under it.
     */
    public void back() {
        this.activity.onBackPressed();
    }

    /**
     * The dice container rolls only while the local user must roll; the other players' rolls
     * start by themselves in updateTurn.
     */
    public void dice_container() {
        if (this.isMyTurn) {
            rollDice();
        }
    }

    public void container() {
    }

    /**
     * Starts the single game once the order is rolled. The dice screen is closed, the players take
     * the starting slots in the rolled order (sortPlayers put the highest dice first), their
     * markers get their pictures and the first of them gets the turn.
     */
    public void play() {
        this.activity.playClickSound();
        getFragmentManager().popBackStack();
        TournamentFragment tournamentFragment = this.activity.tournamentFragment;
        List<Player> players = tournamentFragment.tournament.getPlayers();
        // Example with three players in sorted order: starting slots 1, 2 and 3, all placed at the
        // tournament's start point, and only the first gets the turn.
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            player.setStarting(i + 1);
            player.setX(tournamentFragment.startX);
            player.setY(tournamentFragment.startY);
            player.setTurn(i == 0);
        }
        tournamentFragment.playerAdapter.addPlayers(players);
        // The marker view is chosen by getPositionStarting, 1 is player and 2 is playerTwo.
        for (Player player : players) {
            // Positions other than 1 to 4 get no picture.
            switch (player.getPositionStarting()) {
                case 1:
                    tournamentFragment.loadProfileImage(tournamentFragment.profilePlayer, player);
                    break;
                case 2:
                    tournamentFragment.loadProfileImage(tournamentFragment.profilePlayerTwo, player);
                    break;
                case 3:
                    tournamentFragment.loadProfileImage(tournamentFragment.profilePlayerThree, player);
                    break;
                case 4:
                    tournamentFragment.loadProfileImage(tournamentFragment.profilePlayerFour, player);
                    break;
            }
        }
        tournamentFragment.refreshStartingPositions(false);
        tournamentFragment.showTurn(0, true);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (isAdded()) {
            MainActivity mainActivity = (MainActivity) getActivity();
            this.activity = mainActivity;
            User token = getToken(mainActivity);
            this.user = token;
            // Without a signed-in token, the fragment plays as the guest user.
            if (token == null) {
                this.user = getGuest(this.activity);
            }
            this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            this.playerAdapter = new PlayerAdapter(this.activity, "DICES");
            this.profilesRecycler.setLayoutManager(this.layoutManager);
            this.profilesRecycler.setAdapter(this.playerAdapter);
            // players is read from the tournament, and the roll results are written onto these
            // Player objects.
            this.players = this.activity.tournamentFragment.tournament.getPlayers();
            this.playerAdapter.addPlayers(this.players);
            // The first turn is the local user's, so the screen opens waiting for that tap if
            // their dice are still 0.
            updateTurn(this.user.getUserName());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_roll_dices, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
