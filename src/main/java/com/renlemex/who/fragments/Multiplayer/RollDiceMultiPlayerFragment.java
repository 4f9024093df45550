/*
 * Runs the multiplayer dice-roll room of a tournament. It lists the players in a horizontal
 * recycler and lets the signed-in user roll once. After the roll it shows a start button to the
 * creator and a waiting view to everyone else. onActivityCreated loads the stored user and
 * tournament, fills the adapter, starts avatar downloads and checkTurn, then starts a countdown
 * thread that refetches the tournament about every thirty seconds while this fragment is topmost.
 * Local "tournament" broadcasts become a NotificationItem that handleNotification may turn into a
 * getTournament fetch, and results return through the RollDiceListener callbacks. The shared
 * updating flag defers notification handling while a fetch is in flight.
 */
package com.renlemex.who.fragments.Multiplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;
import com.renlemex.who.models.request.TournamentId;

import app.game.GameDataFragment;
import app.game.GameApi;
import app.tournament.ui.RollCountdownTask;
import app.tournament.listener.RollDiceListener;
import app.model.NotificationItem;
import app.net.RollDiceStartCallback;
import app.net.RollDiceRequester;
import com.renlemex.who.utls.Storage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Receives request results from RollDiceRequester through the RollDiceListener callbacks below.
 */
public class RollDiceMultiPlayerFragment extends GameDataFragment implements RollDiceListener {

    public LinearLayoutManager layoutManager;
    public PlayerAdapter playerAdapter;
    public MainActivity activity;
    public User user;
    public RollDiceRequester presenter;
    public Map<String, String> headers;
    public Tournament tournament;
    public int rollAttempts;
    /**
     * Ticks down once per second through the countdown thread's handler; the thread resets it to
     * 30 when it reads 1, and a value of 0 ends that thread.
     */
    public int countdown;
    /**
     * Position of the signed-in user's entry in tournament.getPlayers(), set by checkTurn; it
     * equals the list size when no entry matches.
     */
    public int currentPlayerIndex;
    /**
     * Thread running the RollCountdownTask started by checkTurn for a player who has not rolled.
     */
    public Thread thread;
    /**
     * Runnable most recently started, either a RollCountdownTask or the dice animation built in
     * rollDice.
     */
    public Runnable spinner;
    /**
     * Set by getTournament and cleared by the failure callbacks and by the end of a roll; while
     * true, notifications stay pending instead of triggering another fetch.
     */
    public boolean updating = false;
    public boolean initialRoll = true;
    /**
     * Latest broadcast, replaced on every receive and set back to null once handleNotification
     * acts on it.
     */
    public NotificationItem notification;
    /**
     * Index (0 to 5) of the dice face shown next; read, wrapped and incremented on the UI thread.
     */
    public int spinIndex = 0;
    /**
     * Keeps rollDice from starting a second animation until the first one's final step sets it
     * back to true.
     */
    public boolean canSpin = true;
    /**
     * Set when a "starting" update arrives, so onTournamentFailure shows the play button with the
     * server message instead of a toast.
     */
    public boolean startRequested = false;

    /**
     * The bound views below are injected by ButterKnife.bind in onCreateView and stay null before
     * that call.
     */
    @BindView(R.id.profiles_recycler)
    public RecyclerView profilesRecycler;

    @BindView(R.id.category)
    public ImageView category;

    @BindView(R.id.loading)
    public TextView loading;

    @BindView(R.id.info)
    public TextView info;

    @BindView(R.id.play)
    public Button play;

    @BindView(R.id.invited)
    public Button invited;

    @BindView(R.id.accept_arrows)
    public LottieAnimationView acceptArrows;

    @BindView(R.id.decline_arrows)
    public LottieAnimationView declineArrows;

    @BindView(R.id.start)
    public LottieAnimationView start;

    @BindView(R.id.waiting)
    public LottieAnimationView waiting;

    @BindView(R.id.dice_container)
    public RelativeLayout diceContainer;
    @BindView(R.id.waiting_container)
    public RelativeLayout waitingContainer;
    @BindView(R.id.play_container)
    public RelativeLayout playContainer;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips all setup when the fragment is no longer attached, since the activity cast and the
        // stored data depend on it.
        if (isAdded()) {
            activity = (MainActivity) getActivity();
            presenter = new RollDiceRequester(activity, this);
            user = getToken(activity);
            tournament = getTournament(activity);

            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            playerAdapter = new PlayerAdapter(activity, "DICES");
            profilesRecycler.setLayoutManager(layoutManager);
            profilesRecycler.setAdapter(playerAdapter);
            Log.e("tournament", "" + tournament.getShortLink());
            playerAdapter.addPlayers(tournament.getPlayers());

            // Queues a download only for players with an image URL and no cached profileStr; the
            // index goes along so the loader can check that the slot still holds the same player.
            for (int index = 0 ; index < tournament.getPlayers().size() ; index++) {
                if (tournament.getPlayers().get(index).getUser().getProfileStr() == null
                        && tournament.getPlayers().get(index).getUser().getImage() != null) {
                    Log.e("image", "si");
                    new AvatarLoader(tournament.getPlayers().get(index), index).execute(tournament.getPlayers().get(index).getUser().getImage());
                }
            }

            // The invite button is shown only when the signed-in user is the tournament creator.
            invited.setVisibility(user.getId() != tournament.getCreatorUser().getId() ? View.GONE : View.VISIBLE);
            checkTurn();

            // The countdown thread starts at 30; it reaches the refetch point after roughly 29
            // one-second ticks.
            countdown = 30;
            Thread countdownThread = new Thread(countdownRunnable);
            countdownThread.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the annotated views; onActivityCreated relies on these
        // bindings.
        View view = inflater.inflate(R.layout.fragment_roll_dice_multiplayer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Finds the user's entry by comparing each player's lowercased username with the user's
     * username exactly as stored. For example, "Ana" lowercased to "ana" matches a user "ana" but
     * not a user "Ana". The loop leaves currentPlayerIndex at that entry and breaks; if no entry
     * matches, nothing changes on screen.
     */
    public void checkTurn() {
        currentPlayerIndex = 0;
        Log.e("code", "" + tournament.getCode());

        for (Player player : tournament.getPlayers()) {
            if (player.getUser().getUserName().toLowerCase().equals(user.getUserName())) {
                // A player who has not rolled yet gets the arrows, a question icon, three roll
                // attempts and the RollCountdownTask thread; one who has rolled goes straight to the
                // waiting or start view.
                if (!player.isRoll()) {
                    declineArrows.setVisibility(View.VISIBLE);
                    acceptArrows.setVisibility(View.VISIBLE);
                    declineArrows.setAnimation("decline-arrows.json");
                    declineArrows.setRepeatCount(LottieDrawable.INFINITE);
                    declineArrows.playAnimation();
                    acceptArrows.setAnimation("accept-arrows.json");
                    acceptArrows.setRepeatCount(LottieDrawable.INFINITE);
                    acceptArrows.playAnimation();
                    category.setImageResource(R.drawable.icon_question);
                    rollAttempts = 3;
                    spinner = new RollCountdownTask(this);
                    thread = new Thread(spinner);
                    thread.start();
                } else { // ya no es su turno, ya tiro
                    updating = false;
                    // The entry at currentPlayerIndex is the user's own, so this picks the start
                    // view only when the user is the creator.
                    if (tournament.getCreatorUser().getId() != tournament.getPlayers().get(currentPlayerIndex).getUser().getId()) {
                        showWaiting();
                    } else {
                        showStartButton();
                    }

                    refreshPlayers();
                }
                break;
            }
            currentPlayerIndex++;
        }
    }

    /**
     * Orders players by dice value, highest first, and writes the order back. The comparator never
     * returns 0, so a tie keeps no defined order: dice 3, 5, 5 become 5, 5, 3 with the two fives
     * in either order. The tournament is then shared with the multi-tournament fragment and saved
     * under "tournament", and the adapter is rebuilt.
     */
    public void refreshPlayers() {
        List<Player> players = tournament.getPlayers();
        Collections.sort(players, new Comparator<Player>() {
            @Override
            public int compare(Player player1, Player player2) {
                return (player1.getDices() > player2.getDices()) ? -1 : 1;
            }
        });

        tournament.setPlayers(players);

        if (activity.multiTournamentFragment != null) {
            activity.multiTournamentFragment.tournament = tournament;
        }

        Storage.save(activity, "tournament", tournament);
        // The adapter is emptied and notified before re-adding, so rows take the sorted order
        // rather than being appended to the old rows.
        playerAdapter.items.clear();
        playerAdapter.notifyDataSetChanged();
        playerAdapter.addPlayers(players);
        profilesRecycler.setVisibility(View.VISIBLE);

        // Avatar downloads are queued again because sorting moved players to new indices.
        for (int index = 0 ; index < tournament.getPlayers().size() ; index++) {
            if (tournament.getPlayers().get(index).getUser().getProfileStr() == null
                    && tournament.getPlayers().get(index).getUser().getImage() != null) {
                Log.e("image", "si");
                new AvatarLoader(tournament.getPlayers().get(index), index).execute(tournament.getPlayers().get(index).getUser().getImage());
            }
        }
    }

    /**
     * Acts only on a complete notification (all four fields non-null) for this tournament's id
     * with action "update". The update value is compared case-insensitively with newplayer,
     * starting and cancel. Each of those clears the notification and fetches the tournament, and
     * "starting" also sets startRequested. While updating is true, the notification is kept so the
     * end of a roll can run this method again. Any other update value returns and leaves it
     * pending.
     */
    public void handleNotification() {
        if (notification != null) {
            if (notification.tournamentId != null && notification.type != null && notification.action != null && notification.update != null) {
                if (notification.tournamentId.equals("" + tournament.getId())) {
                    if (notification.action.equals("update")) {
                        if (notification.update.toLowerCase().equals("newplayer")) {
                            if (updating) {
                                return;
                            } else {
                                notification = null;
                            }
                        } else if (notification.update.toLowerCase().equals("starting")) {
                            if (updating) {
                                return;
                            } else {
                                notification = null;
                                startRequested = true;
                            }
                        } else if (notification.update.toLowerCase().equals("cancel")) {
                            if (updating) {
                                return;
                            } else {
                                notification = null;
                            }
                        } else {
                            return;
                        }

                        getTournament();
                    }
                }
            }
        }
    }

    /**
     * Marks a fetch in flight and reloads the user so the header carries the current login token.
     * The tournamentcode header selects the tournament. The request is enqueued asynchronously,
     * and RollDiceStartCallback passes the outcome to the presenter.
     */
    public void getTournament() {
        loading.setAlpha(1f);
        Log.e("tournament", "Update");
        updating = true;
        user = getToken(activity);
        headers = new HashMap<>();

        headers.put("Content-Type", "application/json");
        headers.put("token", user.getLogin().getToken());
        headers.put("tournamentcode", tournament.getCode());

        // Builds the API client and requests the current state of the tournament
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL comes from the "who.service.url" system property, with a built-in default
        // when the property is unset.
        builder.baseUrl(System.getProperty("who.service.url", "https://qa.service.example"));
        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(converterFactory).build().create(GameApi.class)
                .getOneTournament(headers).enqueue(new RollDiceStartCallback(presenter));
    }

    /**
     * The play button: the creator starts the tournament (PUT /tournament/init, answered in
     * RollDiceCallback); for the others it reads "enter" after a failed fetch and fetches again.
     */
    public void play() {
        activity.playClickSound();
        // Non-creators only refetch here, which is how the "enter" button shown after a failed
        // fetch retries.
        if (user.getId() != tournament.getCreatorUser().getId()) {
            getTournament();
            return;
        }
        // The creator's init request sends the tournament id in the body and, unlike
        // getTournament, no tournamentcode header.
        loading.setAlpha(1f);
        headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", user.getLogin().getToken());
        TournamentId tournamentId = new TournamentId();
        tournamentId.setTournamentId(tournament.getId());
        presenter.initTournament(headers, tournamentId);
    }

    /**
     * Plays a looping dice sound and hides the arrows. A background thread then steps through 12
     * plus the player's dice value, posting one face change per spin about 100 ms apart. Faces
     * cycle one to six from the first spin, so spin 12+d shows face index d-1. With d=4 there are
     * 16 spins and the last shows index 3, the four icon, after about 1.7 seconds.
     */
    public void rollDice() {
        if (canSpin) {
            final MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.dicesss);
            mediaPlayer.start();
            mediaPlayer.setLooping(true);

            declineArrows.cancelAnimation();
            acceptArrows.cancelAnimation();
            declineArrows.setVisibility(View.GONE);
            acceptArrows.setVisibility(View.GONE);

            canSpin = false;

            spinner = new Runnable() {
                public void run() {
                    final int spins = (12 + tournament.getPlayers().get(currentPlayerIndex).getDices());

                    Log.e("spins", "" + spins);
                    // spinIndex is reset here, on the background thread, before any face-change
                    // runnable is posted for this roll.
                    spinIndex = 0;
                    for (int spin = 1 ; spin <= spins ; spin++) {
                        Log.e("index", "" + spinIndex);

                        try {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // spinIndex wraps on the UI thread that also increments it, so
                                    // the switch stays within the six dice faces.
                                    if (spinIndex > 5) {
                                        spinIndex = 0;
                                    }
                                    switch (spinIndex) {
                                        case 0:
                                            category.setImageResource(R.drawable.icon_one);
                                            break;
                                        case 1:
                                            category.setImageResource(R.drawable.icon_two);
                                            break;
                                        case 2:
                                            category.setImageResource(R.drawable.icon_three);
                                            break;
                                        case 3:
                                            category.setImageResource(R.drawable.icon_four);
                                            break;
                                        case 4:
                                            category.setImageResource(R.drawable.icon_five);
                                            break;
                                        case 5:
                                            category.setImageResource(R.drawable.icon_six);
                                            break;
                                        default:
                                            break;
                                    }
                                    spinIndex++;
                                }
                            });

                            // The final spin stops and releases the sound, waits 200 ms, then
                            // finishes on the UI thread. It marks the roll locally, shows the
                            // start or waiting view, re-sorts the list and clears updating. It
                            // then processes any notification deferred during the roll and
                            // re-enables rolling.
                            if (spin == spins) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                Thread.sleep(200);
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            tournament.getPlayers().get(currentPlayerIndex).setRoll(true);
                                            if (tournament.getCreatorUser().getId() != tournament.getPlayers().get(currentPlayerIndex).getUser().getId()) {
                                                Log.e("waiting", "si");
                                                showWaiting();
                                            } else {
                                                showStartButton();
                                            }

                                            refreshPlayers();

                                            updating = false;
                                            handleNotification();
                                            canSpin = true;
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } else {
                                Thread.sleep(100);
                            }
                        } catch (Throwable ex) {
                            Log.e("Error2", ex.getMessage() + "");
                        }
                    }
                }
            };
            Thread thread = new Thread(spinner);
            thread.start();
        }
    }


    /**
     * Linear search by user id; returns null when no player matches or the match has no cached
     * profile string.
     */
    public String findProfileStr(long playerId) {
        String profileStr;
        for (int index = 0; index < tournament.getPlayers().size(); index++) {
            if (tournament.getPlayers().get(index).getUser().getId() == playerId) {
                profileStr = tournament.getPlayers().get(index).getUser().getProfileStr();
                return profileStr;
            }
        }
        return null;
    }

    public Runnable countdownRunnable = new Runnable() {
        // Each handled message lowers countdown by one on the handler's looper thread, so the
        // decrement runs separately from the sleeping loop.
        public Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                countdown--;
            }
        };

        public void run() {
            // Each pass posts one decrement, then sleeps a second.
            while(countdown > 0) {
                try {
                    Log.e("second", "" + countdown + " " + updating);
                    handler.sendMessage(handler.obtainMessage());
                    Thread.sleep(1000);

                    // When the value read after the sleep is 1, it resets to 30. A refetch on the
                    // UI thread follows only when no fetch is in flight and this fragment is the
                    // last one in the activity's fragment list.
                    if (countdown == 1) {
                        countdown = 30;

                        if (!updating) {
                            if (activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size() - 1).equals(activity.rollDiceMultiPlayerFragment)) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        getTournament();
                                    }
                                });
                            }
                        }
                    }
                    // When the multi-tournament screen is on top, or this room is gone, countdown
                    // is zeroed and the loop ends; the thread is not restarted here.
                    if (!isAdded() || activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size() - 1).equals(activity.multiTournamentFragment)) {
                        countdown = 0;
                    }
                } catch(Throwable t){
                    Log.e("Throwable", t.getMessage() + "");
                }
            }
        }
    };

    /**
     * Plays a quiet clock sound that the activity's completion listener releases.
     */
    public void showStartButton() {
        final MediaPlayer mp = MediaPlayer.create(activity, R.raw.clock);
        mp.setVolume(0.2f, 0.2f);
        mp.setOnCompletionListener(activity.releaseOnCompletion);
        mp.start();

        diceContainer.setVisibility(View.GONE);
        // With at least two players the play button appears. Fewer than four players adds a second
        // line to the info text: three players show both strings, five show only the first. A lone
        // player gets the waiting text and hourglass instead.
        if (tournament.getPlayers().size() > 1) {
            playContainer.setVisibility(View.VISIBLE);
            waitingContainer.setVisibility(View.GONE);

            String infoStr = getString(R.string.position_info_multi);

            if (tournament.getPlayers().size() < 4) {
                infoStr = infoStr + " " + getString(R.string.position_info_multi_two);
            }

            info.setText(infoStr);
            start.setAnimation("button_start.json");
            start.setRepeatCount(LottieDrawable.INFINITE);
            start.playAnimation();
        } else {
            info.setText(getString(R.string.position_info_multi_waiting));

            playContainer.setVisibility(View.GONE);
            waitingContainer.setVisibility(View.VISIBLE);
            waiting.setAnimation("hourglass_who.json");
            waiting.setRepeatCount(LottieDrawable.INFINITE);
            waiting.playAnimation();
        }
    }

    /**
     * The message places the creator's display name between the two string resources.
     */
    public void showWaiting() {
        info.setText(getString(R.string.waiting_info_one) + " " + tournament.getCreatorUser().getName() + " " + getString(R.string.waiting_info_two));
        diceContainer.setVisibility(View.GONE);
        waitingContainer.setVisibility(View.VISIBLE);
        waiting.setAnimation("hourglass_who.json");
        waiting.setRepeatCount(LottieDrawable.INFINITE);
        waiting.playAnimation();
    }

    /**
     * Builds a fresh NotificationItem from the intent extras, replacing any pending one. A missing
     * extra leaves its field null, which makes handleNotification ignore the notification. It is
     * handled at once only when no fetch is in flight.
     */
    public BroadcastReceiver tournamentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("notinoti", "llego");
            notification = new NotificationItem();

            if (intent.hasExtra("tournamentId")) {
                notification.tournamentId = intent.getStringExtra("tournamentId");
            }

            if (intent.hasExtra("type")) {
                notification.type = intent.getStringExtra("type");
            }

            if (intent.hasExtra("action")) {
                notification.action = intent.getStringExtra("action");
            }

            if (intent.hasExtra("update")) {
                notification.update = intent.getStringExtra("update");
            }

            if (intent.hasExtra("update")) {
                notification.update = intent.getStringExtra("update");
            }
            if (!updating) {
                handleNotification();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is registered only between onResume and onPause, so broadcasts sent while
        // the fragment is paused are not received.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(tournamentReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(activity).registerReceiver(tournamentReceiver, new IntentFilter("tournament"));
    }

    /**
     * Called when the tournament fetch fails: it clears the in-flight state and hides the loading
     * text. After a "starting" update, it shows the message in the info text and relabels the play
     * button "enter" so a press refetches. Otherwise the message appears as a toast.
     */
    @Override
    public void onTournamentFailure(int code, String msg) {
        try {
            updating = false;
            loading.setAlpha(0f);
            if (startRequested) {
                info.setText(msg);

                playContainer.setVisibility(View.VISIBLE);
                waitingContainer.setVisibility(View.GONE);
                start.setAnimation("button_start.json");
                start.setRepeatCount(LottieDrawable.INFINITE);
                start.playAnimation();
                play.setText(getString(R.string.enter));
            } else {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Clears the in-flight state and reruns checkTurn to restore the roll or waiting view. For a
     * player who has not rolled, that starts another RollCountdownTask thread.
     */
    @Override
    public void onRequestError(int code, String msg) {
        try {
            updating = false;

            loading.setAlpha(0f);
            checkTurn();
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
        }
    }

    /**
     * Network and server errors reach the same handler as a failed roll request.
     */
    @Override
    public void onNetworkFailure(int resCode, String message) {
        onRequestError(resCode, message);
    }

    @Override
    public void errorServer(int resCode, String message) {
        onRequestError(resCode, message);
    }

    /**
     * Downloads one avatar URL, passed as the first execute argument, on a background thread. It
     * decodes the image to a Bitmap, or returns null when opening or decoding fails.
     */
    public class AvatarLoader extends AsyncTask {
        public String url;
        public int index;
        public Player player;

        @Override
        public Object doInBackground(Object[] objects) {
            url = (String)objects[0];
            Bitmap result = null;
            try (InputStream in = new URL(url).openStream()) {
                result = BitmapFactory.decodeStream(in);
            } catch (Exception ex) {
                Log.e("Error1", ex.getMessage() + "");
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            Bitmap result = (Bitmap) o;
            if (result != null) {
                try {
                    Log.e("image", "result no null");
                    Log.e("image", url + " " + tournament.getPlayers().get(index).getUser().getImage());
                    if (player.getUser().getImage().equals(tournament.getPlayers().get(index).getUser().getImage())) {
                        Log.e("image", "result no null 2");

                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        result.compress(Bitmap.CompressFormat.JPEG, 60, outStream);
                        player.getUser().setProfileStr(Base64.encodeToString(outStream.toByteArray(), Base64.NO_PADDING));
                        tournament.getPlayers().get(index).getUser().setProfileStr(Base64.encodeToString(outStream.toByteArray(), Base64.NO_PADDING));
                        Storage.save(activity, "tournament", tournament);

                        playerAdapter.updatePlayer(index, player);
                    }
                } catch(Exception ex) {
                    Log.e("error", ex.getMessage() + "");
                }
            }
        }

        public AvatarLoader(Player player, int index) {
            this.index = index;
            this.player = player;
        }
    }
}
