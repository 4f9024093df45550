/*
 * Runs the screen of a multiplayer board tournament: up to four player tokens on a square board, a
 * turn display, a dice roll that cycles through six category icons, and a newest-first message
 * list. Server events arrive as local broadcasts and are filtered by id. They are queued in
 * notifications, and processNotifications applies them one at a time under the
 * processingNotification flag; the roll and seat-rotation paths call back into the queue when they
 * end. A background countdown polls the server through TournamentRequester after 30 seconds
 * without handled updates. Changes to the shared tournament object are persisted through Storage
 * under the key "tournament".
 */
package com.renlemex.who.fragments.Multiplayer;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearSmoothScroller;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.adapters.MessageAdapter;
import com.renlemex.who.adapters.PlayerAdapter;
import com.renlemex.who.fragments.Dialogues.DialogFailedFragment;
import com.renlemex.who.fragments.Dialogues.DialogSuccessFragment;
import com.renlemex.who.fragments.Dialogues.DiceCategoryFragment;
import com.renlemex.who.fragments.PlayWhoFragment;
import com.renlemex.who.models.Category;
import com.renlemex.who.models.CoinSave;
import com.renlemex.who.models.Player;
import com.renlemex.who.models.Question;
import com.renlemex.who.models.QuestionSave;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;
import com.renlemex.who.models.request.DicesNumber;
import com.renlemex.who.models.request.MessageRequest;

import app.model.MessageItem;
import app.model.NotificationItem;
import app.data.PlayerStatus;
import app.game.GameDataFragment;
import app.tournament.ui.PlayerTurnTask;
import app.tournament.ui.PlayerMoveTask;
import app.tournament.ui.PositionComparator;
import app.tournament.listener.ConnectionListener;
import app.net.TournamentRequester;

import com.renlemex.who.utls.Storage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MultiTournamentFragment extends GameDataFragment implements ConnectionListener {

    /**
     * Host activity, assigned in onActivityCreated; the methods below reach shared fragments,
     * sounds, dialogs and the fragment manager through it, so they assume that call has run.
     */
    public MainActivity mainActivity;
    @BindView(R.id.category)
    public ImageView category;
    /**
     * The four token views are picked by a player's positionStarting value 1 to 4 (see
     * getPlayerLayout), not by list index; the four profile image views pair with them in the same
     * order.
     */
    @BindView(R.id.player)
    public RelativeLayout player;
    @BindView(R.id.player_two)
    public RelativeLayout playerTwo;
    @BindView(R.id.player_three)
    public RelativeLayout playerThree;
    @BindView(R.id.player_four)
    public RelativeLayout playerFour;
    @BindView(R.id.profile_player)
    public ImageView profilePlayer;
    @BindView(R.id.profile_player_two)
    public ImageView profilePlayerTwo;
    @BindView(R.id.profile_player_three)
    public ImageView profilePlayerThree;
    @BindView(R.id.profile_player_four)
    public ImageView profilePlayerFour;
    /**
     * Resized in onActivityCreated to a centred square as wide as the screen; the seat coordinates
     * are measured inside it.
     */
    @BindView(R.id.board)
    public RelativeLayout board;
    @BindView(R.id.profiles)
    public RecyclerView profilesRecycler;
    /**
     * Uses a reversed layout, so adapter position 0, the newest message, sits at the bottom; every
     * insert therefore goes to index 0.
     */
    @BindView(R.id.message)
    public RecyclerView messageRecycler;
    /**
     * Its alpha doubles as the shown/hidden flag: showTurn fades it in only while the alpha is 0.
     */
    @BindView(R.id.dice_container)
    public RelativeLayout diceContainer;
    /**
     * Shown and hidden through alpha alone (0 or 1), which showTurn and rollDiceAnimation test
     * before changing it.
     */
    @BindView(R.id.turn_info_container)
    public RelativeLayout turnInfoContainer;
    @BindView(R.id.turn_info)
    public TextView turnInfo;
    @BindView(R.id.coin)
    public TextView coin;
    @BindView(R.id.icon_coin)
    public ImageView iconCoin;
    @BindView(R.id.cup)
    public TextView cup;
    @BindView(R.id.questions)
    public TextView success;
    /**
     * Looping arrow animations shown while the local user holds the turn before a roll;
     * rollDiceAnimation cancels and hides them.
     */
    @BindView(R.id.decline_arrows)
    public LottieAnimationView declineArrows;
    @BindView(R.id.accept_arrows)
    public LottieAnimationView acceptArrows;

    /**
     * Reloaded with getToken before each request so the token header is current; its id and
     * lowercase user name identify the local player in turn and finish checks.
     */
    public User currentUser;
    public PlayerAdapter playerAdapter;
    public MessageAdapter messageAdapter;
    public LinearLayoutManager messageLayoutManager;
    public LinearLayoutManager profileLayoutManager;

    /**
     * Pixel position of seat 1, the first of up to four waiting seats by the start square; the
     * other seats are seatSpacing to the left and/or up from it (see moveToSeat).
     */
    public int startX;
    public int startY;

    public int screenWidth;

    /**
     * Rebuilt on every request and kept in a field, so it holds whichever request ran last.
     */
    public Map<String, String> headers;
    public TournamentRequester requester;

    /**
     * The in-memory tournament, read back with getTournament and written with saveTournament or
     * Storage.save; passTurn and the seat logic rely on the player order that setupBoard fixes by
     * sorting.
     */
    public Tournament tournament;

    /**
     * FIFO queue of server updates: the broadcast receiver appends at the end and
     * processNotifications removes from the head.
     */
    public List<NotificationItem> notifications;
    /**
     * Six categories with ids 1 to 6, filled in onActivityCreated.
     */
    public List<Category> categories;
    public QuestionSave questions;

    /**
     * Cleared when a roll animation starts and set again only when the turn moves on (movePlayers
     * with no steps, finishPlayer); a rolldices update arriving while it is false is dropped.
     */
    public boolean canRoll = true;
    public boolean myTurn = false;
    /**
     * Set by finishPlayer: true while more than one player still has status 4, which decides
     * whether the turn passes on.
     */
    public boolean hasMultipleActive = true;
    /**
     * Distance in pixels between neighbouring waiting seats: cardSize minus 5 dp.
     */
    public int seatSpacing = 0;
    /**
     * Id of the player leaving seat 1 in a rotation, or leaving the seats by exit; moveToSeat
     * sends that player through centerLayout instead of a one-seat shift. movePlayers resets it to
     * 0 first.
     */
    public long startingPlayerId = 0;

    /**
     * Changed by the roll animation on the UI thread; after a roll it holds the landed category id
     * 1 to 6, which showTurn, chooseCategory and PlayWhoFragment receive.
     */
    public int categoryIndex = 0;
    /**
     * Duration in ms of every token translation; movePlayers also uses it to time the end of a
     * move at this value per step plus 500.
     */
    public int animationDuration = 400;

    /**
     * Set by movePlayers to the step count after clamping at square 36, before the move task
     * starts.
     */
    public int advanceSteps;

    public int diceValue;

    /**
     * True while a queued update is worked through; the receiver and setupBoard start
     * processNotifications only when it is false, so updates are applied one at a time.
     */
    public boolean processingNotification = false;

    /**
     * Holds the last background task started: the roll animation or a PlayerMoveTask.
     */
    public Runnable diceRollTask;
    public Thread timerThread;
    /**
     * Seconds until the next poll; the broadcast receiver sets it back to 30 on each handled
     * update, and 0 ends the polling loop.
     */
    public int countdown;

    /**
     * Author of system messages: a player with user name "who", built in onActivityCreated with
     * the who profile icon as its image.
     */
    public Player placeholderPlayer;

    public float density;

    /**
     * Width in pixels of one board cell; the board is split into 9 cells after a 20 dp margin.
     */
    public int cardSize;

    /**
     * Moves the turn to the next player in list order whose status id is 4, wrapping from the last
     * index to 0 and skipping players with any other status. Example: turn at index 2 of 4, index
     * 3 finished, index 0 status 4: the scan tries 3, wraps, and stops at 0. The scan only ends on
     * a status-4 player, so at least one must exist; when the old holder is the only one it gets
     * the turn back. showTurn then announces it with sound and a system message.
     */
    public void passTurn() {
        for (int i = 0; i < tournament.getPlayers().size(); i++) {
            if (tournament.getPlayers().get(i).isTurn()) {
                tournament.getPlayers().get(i).setTurn(false);
                playerAdapter.updatePlayer(i, tournament.getPlayers().get(i));
                int nextIndex = i + 1;
                boolean lookingForNext = true;
                while (lookingForNext) {
                    if (nextIndex == tournament.getPlayers().size()) {
                        nextIndex = 0;
                    }
                    if (tournament.getPlayers().get(nextIndex).getStatus().id == 4) {
                        tournament.getPlayers().get(nextIndex).setTurn(true);
                        playerAdapter.updatePlayer(nextIndex, tournament.getPlayers().get(nextIndex));
                        lookingForNext = false;
                    } else {
                        nextIndex++;
                    }
                }
                break;
            }
        }
        showTurn(0, true, true);
    }

    /**
     * Refreshes the turn display for the player whose turn flag is set and stores categoryIndex as
     * that player's dices. Index 0 means before a roll: the question icon shows, and for a local
     * turn the looping arrows and, at board position 0, the your-turn prompt appear. A non-zero
     * index, as passed after a roll animation, only updates myTurn and the stored dices. A local
     * turn is detected by a case-insensitive user name match.
     */
    public void showTurn(int categoryIndex,boolean playSound, boolean systemMessage){
        for (int i = 0; i < tournament.getPlayers().size(); i++) {
            if (tournament.getPlayers().get(i).isTurn()) {
                if(diceContainer.getAlpha() == 0) {

                    AnimatorSet showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mainActivity, R.animator.show_animator);
                    showAnimator.setTarget(diceContainer);
                    showAnimator.start();
                }
                if(tournament.getPlayers().get(i).getUser().getUserName().toLowerCase().equals(currentUser.getUserName().toLowerCase())) {
                    if(playSound) {
                        MediaPlayer mediaPlayerClock = MediaPlayer.create(mainActivity, R.raw.clock);
                        mediaPlayerClock.setVolume(0.2f, 0.2f);
                        mediaPlayerClock.setOnCompletionListener(mainActivity.releaseOnCompletion);
                        mediaPlayerClock.start(); // no need to call prepare(); create() does that for you

                        mainActivity.vibrate();
                    }

                    myTurn = true;
                    if(categoryIndex == 0) {
                        category.setImageResource(R.drawable.icon_question);
                        declineArrows.setVisibility(View.VISIBLE);
                        acceptArrows.setVisibility(View.VISIBLE);
                        declineArrows.setAnimation("decline-arrows.json");
                        declineArrows.setRepeatCount(ValueAnimator.INFINITE);
                        declineArrows.playAnimation();
                        acceptArrows.setAnimation("accept-arrows.json");
                        acceptArrows.setRepeatCount(ValueAnimator.INFINITE);
                        acceptArrows.playAnimation();

                        if(systemMessage)
                            addSystemMessage(placeholderPlayer,getString(R.string.turn_for) + " " + tournament.getPlayers().get(i).getUser().getName());
                        // Position 0 means the token has not left the start, so the play prompt
                        // appears only then; later turns hide the prompt at once by setting alpha
                        // 0.
                        if(tournament.getPlayers().get(i).getPosition() == 0) {
                            turnInfo.setText(getString(R.string.your_turn_play));
                            if(turnInfoContainer.getAlpha() == 0) {
                                AnimatorSet showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mainActivity, R.animator.show_animator);
                                showAnimator.setTarget(turnInfoContainer);
                                showAnimator.start();
                            }
                        }
                        else {
                            if(turnInfoContainer.getAlpha() == 1)
                                turnInfoContainer.setAlpha(0);
                        }
                    }
                }
                else{
                    myTurn = false;
                    if(categoryIndex == 0) {
                        category.setImageResource(R.drawable.icon_question);
                        if(systemMessage)
                            addSystemMessage(placeholderPlayer,getString(R.string.turn_for) + " " + tournament.getPlayers().get(i).getUser().getName());
                        turnInfoContainer.setAlpha(0);
                    }
                }

                // After a roll this stores the landed category 1 to 6 on the player; the
                // showTurn(0, ...) in passTurn resets it to 0 for the next holder.
                tournament.getPlayers().get(i).setDices(categoryIndex);
                playerAdapter.updatePlayer(i, tournament.getPlayers().get(i));
            }
        }
    }

    /**
     * Prepends a message by player to the tournament's list, persists it, and inserts it at
     * adapter position 0, the bottom of the reversed list. When the chat fragment is on top of the
     * fragment list it gets the updated list and the same insert, so both views agree. A null
     * message list is replaced by a new one first.
     */
    public void addSystemMessage(Player player,String text){

        MessageItem messageItem = new MessageItem();
        messageItem.text = text;
        messageItem.player = player;

        List<MessageItem> messageItems;
        if(tournament.getMessages() != null)
            messageItems = tournament.getMessages();
        else
            messageItems = new ArrayList<>();
        messageItems.add(0, messageItem);
        tournament.setMessages(messageItems);
        saveTournament(tournament);

        messageAdapter.addMessage(0, messageItem);
        scrollToLatestMessage();

        // The last fragment in the manager's list is taken as the one on screen.
        List<Fragment> tfragments = this.mainActivity.fragmentManager.getFragments();
        Fragment actual = tfragments.get(tfragments.size() - 1);
        if(actual.equals(mainActivity.chatFragment)){
            mainActivity.chatFragment.tournament.getMessages().size();
            mainActivity.chatFragment.tournament.setMessages(messageItems);
            mainActivity.chatFragment.adapter.addMessage(0, messageItem);
            mainActivity.chatFragment.scrollToBottom();
        }
        // Scrolls the message list to index 0 snapping to the start; scrollToLatestMessage uses the
        // same scroller snapping to the end.
        LinearSmoothScroller scroller = new LinearSmoothScroller(this.mainActivity) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(0);
        // startSmoothScroll cancels a smooth scroll still in progress, so this scroller replaces
        // the one started by scrollToLatestMessage above.
        messageLayoutManager.startSmoothScroll(scroller);
    }

    /**
     * Called with the rolled category index. It reports the dice to the server, then looks for the
     * first saved question whose category id equals that index. A question with an image string
     * opens the play screen; otherwise the dashboard loads the image first, or the deck when no
     * question has that category.
     */
    public void chooseCategory(int dice){
        // dice is the landed category id 1 to 6 from the roll animation, not the raw 0 to 5 draw.
        diceValue = dice;

        currentUser = getToken(mainActivity);

        headers  = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", currentUser.getLogin().getToken());

        DicesNumber dicesNumber = new DicesNumber();
        dicesNumber.setTournamentCode(tournament.getCode());
        dicesNumber.setDices(dice);

        // The landed category goes to the server before the local question lookup, whether or not
        // a question is found.
        requester.sendDices(headers,dicesNumber);

        // Reloaded from storage so questions saved since onActivityCreated are included.
        questions = getQuestions(mainActivity);

        Question question = null;

        if(questions != null) {

            for (Question q : questions.getQuestions()) {
                // The first question whose category id equals the landed value is used; the rest
                // are not compared.
                if (diceValue == q.getCategory().getId()) {

                    question = q;
                    break;
                }
            }
        }

        if(question == null){
            // No saved question of this category: the deck is loaded again, and once its pictures
            // are in, the dashboard chooses this category again.
            mainActivity.showLoadingDialog(getString(R.string.loading_images));
            mainActivity.dashboardFragment.loadQuestions(false);
        }
        else if(question.getImageStr() != null){
            //Aqui se debe preparar todo el juego muestra el PlayWhoFragment
            mainActivity.playWhoFragment = PlayWhoFragment.newInstance("multi",categoryIndex,questions);
            mainActivity.addFragmentWithAnimation(R.id.content,mainActivity.playWhoFragment,mainActivity.fragmentManager,"PlayWho",true);
        }
        else {
            mainActivity.dashboardFragment.loadOneImage(question,true);
        }
    }

    /**
     * Requests notifications of the given type (the countdown asks for "tournament" and "message")
     * for this user and tournament, with "sent" sent as the string false. The requester reports
     * back to this fragment as its listener; onNotificationsFailure closes the loading dialog
     * shown when showLoading is true.
     */
    public void fetchUpdates(boolean showLoading, String type) {

        currentUser = getToken(mainActivity);

        headers  = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", currentUser.getLogin().getToken());
        headers.put("type", type);
        headers.put("sent", "false");
        headers.put("usersentid", ""+currentUser.getId());
        headers.put("tournamentId", ""+tournament.getId());

        if(showLoading){
            mainActivity.showLoadingDialog(getString(R.string.loading));
        }

        requester.fetchNotifications(headers);
    }

    /**
     * pos arrives as a message id and becomes a list index by finding the message with that id;
     * with no match it is used as an index unchanged. Example: ids [9, 7, 5] and pos 7 give index
     * 1. A new message is prepended and scrolled to, otherwise the one at that index is replaced.
     * The text is then sent with the tournament id, and pos travels with the request so
     * onSendFailed can find the message again.
     */
    public void saveMessage(boolean newMessage, int pos, MessageItem messageItem){

        for (int i=0; i<(tournament.getMessages().size()); i++){
            if(pos == tournament.getMessages().get(i).id){
                pos = i;
                break;
            }
        }

        if(newMessage){
            tournament.getMessages().add(0, messageItem);
            messageAdapter.addMessage(0, messageItem);
            scrollToLatestMessage();

        }
        else{
            tournament.getMessages().set(pos, messageItem);
            messageAdapter.updateMessage(pos, messageItem);
        }

        String message = messageItem.text;

        currentUser = getToken(mainActivity);

        headers  = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", currentUser.getLogin().getToken());

        MessageRequest messageRequest = new MessageRequest();

        messageRequest.setTournamentId(tournament.getId());

        messageRequest.setMessage(message);

        Log.e("message","message= " + message + "tournamentId=" + tournament.getId());

        requester.sendMessage(headers,messageRequest,pos);

        // Saved after the request is handed to the requester, so the stored list includes the new
        // or replaced message.
        saveTournament(tournament);

    }

    /**
     * Applies a steps update to the player holding the turn. A positive count moves that player
     * forward, clamped so the position never passes 36; 0 or less means no move and instead
     * rotates the waiting seats and passes the turn. A system message reports the count first, in
     * plural wording only above 1.
     */
    public void movePlayers(int steps){

        for (int i = 0; i < tournament.getPlayers().size(); i++) {
            if (tournament.getPlayers().get(i).isTurn()) {
                if(steps > 1){
                    addSystemMessage(placeholderPlayer,tournament.getPlayers().get(i).getUser().getName() + " " + getString(R.string.advance) + " " + steps + " " + getString(R.string.positions));
                }
                else{
                    addSystemMessage(placeholderPlayer,tournament.getPlayers().get(i).getUser().getName() + " " + getString(R.string.advance) + " " + steps + " " + getString(R.string.position));
                }
            }
        }

        startingPlayerId = 0;
        if(steps > 0) {
            for (int i = 0; i < tournament.getPlayers().size(); i++) {
                if (tournament.getPlayers().get(i).isTurn()) {

                    // Squares left to the end. Example: at position 33 with 5 steps, 36 - 33 = 3
                    // is not above 5, so the walk is cut to 3 squares and the end task fires after
                    // 400 * 3 + 500 = 1700 ms.
                    int positionToGo = 36 - tournament.getPlayers().get(i).getPosition();

                    if(positionToGo > steps){
                        advanceSteps = steps;
                    }
                    else {
                        advanceSteps = positionToGo;
                        steps = positionToGo;
                    }

                    // The step-by-step move runs on its own thread, while PlayerTurnTask is posted
                    // to a Handler of the calling thread to run once every step animation should
                    // have ended.
                    diceRollTask = new PlayerMoveTask(this,i);

                    timerThread = new Thread(diceRollTask);
                    timerThread.start();

                    new Handler().postDelayed(new PlayerTurnTask(this,i), (animationDuration * steps + 500));
                    break;
                }
            }
        }
        else{

            // Seat rotation: the player in seat 1 moves to the last seat (the highest starting
            // value) and every other waiting player moves up one; players at 0 are not waiting and
            // stay at 0. Example: 1, 2, 3 become 3, 1, 2, and the former seat-1 player's id goes
            // into startingPlayerId so refreshSeats moves it with centerLayout. With no player at
            // 1, startingPos stays 0 and index 0 takes the highest value.
            int higher = 0;
            int startingPos = 0;
            for (int i = 0; i < tournament.getPlayers().size(); i++) {
                if(higher < tournament.getPlayers().get(i).getStarting())
                    higher = tournament.getPlayers().get(i).getStarting();

                if (tournament.getPlayers().get(i).getStarting() == 1) {
                    startingPlayerId = tournament.getPlayers().get(i).getId();
                    startingPos = i;
                }
                else{
                    if (tournament.getPlayers().get(i).getStarting() != 0) {
                        tournament.getPlayers().get(i).setStarting(tournament.getPlayers().get(i).getStarting() - 1);
                    }
                }
            }
            tournament.getPlayers().get(startingPos).setStarting(higher);
            saveTournament(tournament);

            // Animates every waiting token, from starting value 1 upward, to its new seat.
            refreshSeats(true,1);

            // This path starts no move task, so the roll is re-enabled, the turn moves on and the
            // queue resumes right here.
            canRoll = true;

            passTurn();

            processNotifications();
        }
    }

    /**
     * Marks the message whose id is pos as status 2 with pendingUpdate set, so markMessagesRead
     * redraws its row; the id lookup falls back to using pos as an index, as in saveMessage. The
     * redraw runs at once only while the activity is resumed, otherwise the flag waits for a later
     * markMessagesRead.
     */
    public void onSendFailed(int pos, String message){

        Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();

        for (int i=0; i<(tournament.getMessages().size()); i++){
            if(pos == tournament.getMessages().get(i).id){
                pos = i;
                break;
            }
        }
        MessageItem messageItem = tournament.getMessages().get(pos);
        messageItem.status = 2;
        messageItem.pendingUpdate = true;
        tournament.getMessages().set(pos, messageItem);
        saveTournament(tournament);

        if(mainActivity.resumed){
            markMessagesRead();
        }

    }

    /**
     * Polling loop run on its own thread: each second it asks handler to decrement countdown, and
     * when it reads countdown as 1 it resets it to 30 and, on the UI thread and only while the
     * activity is resumed, fetches tournament and message updates. Since the receiver also resets
     * countdown to 30, a poll comes only after about 30 seconds without handled updates. Example:
     * a restore sets 2, the decrement makes it 1 during the first sleep, so the first poll comes
     * about one second in.
     */
    public Runnable countdownRunnable = new Runnable() {
        // Built with the no-argument constructor, so it is bound to the looper of the thread that
        // constructs this fragment and the decrement runs there, not on the polling thread.
        private Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                countdown--;
            }
        };

        @Override
        public void run() {
            while (countdown > 0) {
                try {

                    Log.e("second",countdown + " false");
                    handler.sendMessage(handler.obtainMessage());
                    Thread.sleep(1000);
                    if(countdown == 1){
                        countdown = 30;
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(mainActivity.resumed) {
                                    fetchUpdates(false, "tournament");
                                    fetchUpdates(false, "message");
                                }
                            }
                        });
                    }

                    // Once the dashboard fragment is on top, countdown is set to 0 and the loop
                    // ends after this pass.
                    List<Fragment> tfragments = mainActivity.fragmentManager.getFragments();
                    if(tfragments.get(tfragments.size() - 1).equals(mainActivity.dashboardFragment)){
                        countdown = 0;
                    }
                } catch (Throwable t) {
                    Log.e("Throwable",t.getMessage() + "");
                }
            }
        }

    };

    /**
     * Sets up everything the board needs once the activity exists; the views bound in onCreateView
     * are available here. It fills the coin, level and success counters, the adapters and layout
     * managers, the six categories, the board and seat geometry, and the placeholder author, then
     * loads the stored tournament. Status 3 opens RollDiceMultiPlayerFragment, status 1 builds the
     * board from stored state; any other status or no stored tournament only logs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {

            mainActivity = (MainActivity) getActivity();

            currentUser = getToken(mainActivity);

            if (currentUser != null) {
                // Free users get the icon_coin_silver image and pro users icon_coin; other types
                // keep the layout's image.
                if (currentUser.getUserType().toLowerCase().equals("free"))
                    iconCoin.setImageResource(R.drawable.icon_coin_silver);
                else if (currentUser.getUserType().toLowerCase().equals("pro"))
                    iconCoin.setImageResource(R.drawable.icon_coin);
            }
            mainActivity.utls.showCoin(currentUser,coin);
            mainActivity.utls.showLevel(currentUser,cup);
            mainActivity.utls.showSuccess(currentUser,success);

            playerAdapter = new PlayerAdapter(mainActivity,"PLAY");
            messageAdapter = new MessageAdapter(mainActivity,currentUser);

            questions = getQuestions(mainActivity);

            requester = new TournamentRequester(mainActivity,this);

            notifications = new ArrayList<>();

            profileLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

            // reverseLayout true: adapter position 0 is drawn at the bottom, matching the
            // newest-first message list.
            messageLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);

            // Ids 1 to 6 are the values a roll lands on, the same ids chooseCategory compares with
            // question categories.
            categories = new ArrayList<>();
            Category category = new Category();
            category.setId(1);
            category.setName(getString(R.string.actors));
            categories.add(category);

            category = new Category();
            category.setId(2);
            category.setName(getString(R.string.scientists));
            categories.add(category);

            category = new Category();
            category.setId(3);
            category.setName(getString(R.string.musicians));
            categories.add(category);

            category = new Category();
            category.setId(4);
            category.setName(getString(R.string.businessmen));
            categories.add(category);

            category = new Category();
            category.setId(5);
            category.setName(getString(R.string.athletes));
            categories.add(category);

            category = new Category();
            category.setId(6);
            category.setName(getString(R.string.writers));
            categories.add(category);

            profilesRecycler.setLayoutManager(profileLayoutManager);
            profilesRecycler.setAdapter(playerAdapter);

            messageRecycler.setLayoutManager(messageLayoutManager);
            messageRecycler.setAdapter(messageAdapter);

            Display display = mainActivity.getWindowManager().getDefaultDisplay();
            int sdk = android.os.Build.VERSION.SDK_INT;

            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;

            // The board becomes a square as wide as the screen, centred both ways.
            RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
            boardParams.addRule(RelativeLayout.CENTER_VERTICAL);
            boardParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            board.setLayoutParams(boardParams);

            density = getResources().getDisplayMetrics().density;

            Log.e("density",screenWidth / 9 + " " + density);
            // Example: width 1080 px and density 3 give (1080 - 60) / 9 = 113 px per cell.
            cardSize = (screenWidth - (int) (20 * density)) / 9;

            // Seat 1 sits one cell plus 15 dp from the right edge and three cells plus 15 dp from
            // the bottom. With the numbers above: startX = 1080 - (113 + 45) = 922 and startY =
            // 1080 - (226 + 45 + 113) = 696.
            startX = screenWidth - (cardSize + (int) (15 * density));
            startY = screenWidth - ((cardSize * 2) + ((int) (15 * density) + cardSize));

            // Example: 113 - 15 = 98 px between seats.
            seatSpacing = cardSize - ((int) (5 * density));

            placeholderPlayer = new Player();
            User user = new User();
            placeholderPlayer.setUser(user);

            // VectorDrawable only exists from Lollipop on, so on older devices the placeholder
            // keeps no profile image.
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                Bitmap bitmap = null;
                Context context = this.getContext();
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_who_profile);

                // A bitmap resource is decoded directly, a vector is drawn at its intrinsic size
                // onto a new ARGB bitmap, and any other drawable type throws.
                if (drawable instanceof BitmapDrawable) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_who_profile);
                } else if (drawable instanceof VectorDrawable) {
                    VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                    bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bitmap);
                    vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    vectorDrawable.draw(canvas);
                } else {
                    throw new IllegalArgumentException("unsupported drawable type");
                }
                // Crops the longer side to a centred square. Example: a 120 x 80 bitmap becomes
                // the 80 x 80 square starting at x = 20.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    bitmap = Bitmap.createBitmap(bitmap,
                            (bitmap.getWidth() - bitmap.getHeight()) / 2, 0,
                            bitmap.getHeight(), bitmap.getHeight());
                } else if (bitmap.getWidth() < bitmap.getHeight()) {
                    bitmap = Bitmap.createBitmap(bitmap, 0,
                            + (bitmap.getHeight() - bitmap.getWidth()) / 2,
                            bitmap.getWidth(), bitmap.getWidth());
                }
                // Encoded as Base64 without padding into profileStr; PNG is lossless, so the
                // quality argument 60 has no effect.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 60, baos);
                placeholderPlayer.getUser().setProfileStr(Base64.encodeToString(baos.toByteArray(), Base64.NO_PADDING));
            }

            placeholderPlayer.setTurn(false);
            placeholderPlayer.setDices(0);
            placeholderPlayer.getUser().setUserName("who");
            placeholderPlayer.setId(2);

            tournament = getTournament(mainActivity);
            if(tournament != null) {
                Log.e("entro",tournament.getStatus().name +  " " + tournament.getStatus().id + " " + tournament.getCode());
                // Both handled statuses return, so the final log line runs only for an unhandled
                // status or a missing tournament.
                if(tournament.getStatus().id == 3){
                    mainActivity.rollDiceMultiPlayerFragment = new RollDiceMultiPlayerFragment();
                    mainActivity.addFragment(R.id.content,mainActivity.rollDiceMultiPlayerFragment,mainActivity.fragmentManager,"rollDiceMultiPlayer",true);
                    return;
                }
                else if(tournament.getStatus().id == 1){
                    setupBoard(false);
                    return;
                }
            }
            Log.e("entro","torneo caducado");
        }
    }

    /**
     * Finishes the player at list index pos. The podium place is 1 plus the number of players
     * already on the podium, so one earlier finisher makes this one second; places 1 to 3 get a
     * system message. The player is saved with status 6 and the place, then hasMultipleActive
     * records whether more than one status-4 player remains, which decides whether play continues.
     */
    public void finishPlayer(int pos){
        int position = 1;
        for (Player ip : tournament.getPlayers()) {
            if (ip.getPodium() > 0) {
                position += 1;
            }
        }
        PlayerStatus status = new PlayerStatus();

        if(position == 1){
            addSystemMessage(placeholderPlayer,tournament.getPlayers().get(pos).getUser().getName() + " " + getString(R.string.win_first));
        }
        else if(position == 2){
            addSystemMessage(placeholderPlayer,tournament.getPlayers().get(pos).getUser().getName() + " " + getString(R.string.win_second));
        }
        else if(position == 3){
            addSystemMessage(placeholderPlayer,tournament.getPlayers().get(pos).getUser().getName() + " " + getString(R.string.win_third));
        }

        status.id = 6;
        status.name = "finished";
        tournament.getPlayers().get(pos).setStatus(status);
        tournament.getPlayers().get(pos).setPodium(position);

        saveTournament(tournament);

        int notFinished= 0;
        for (Player ip : tournament.getPlayers()) {
            if (ip.getStatus().id == 4) {
                notFinished += 1;
            }
        }

        if(notFinished > 1) {
            hasMultipleActive = true;

        }
        else {
            hasMultipleActive = false;
        }
        // If this device's user finished, the success sound and dialog are shown; while others
        // still play, the turn passes on as when another player finishes.
        if(tournament.getPlayers().get(pos).getUser().getId() == currentUser.getId()){
            if(mainActivity.mediaPlayer != null)
                mainActivity.mediaPlayer.release();
            mainActivity.mediaPlayer = MediaPlayer.create(mainActivity, R.raw.level_success);
            mainActivity.mediaPlayer.start(); // no need to call prepare(); create() does that for you

            mainActivity.dialogSuccessFragment = new DialogSuccessFragment();
            Bundle args = new Bundle();
            args.putString("TYPE", "multi");
            mainActivity.dialogSuccessFragment.setArguments(args);

            FragmentTransaction transaction = mainActivity.fragmentManager.beginTransaction();
            transaction.replace(R.id.dialog_content, mainActivity.dialogSuccessFragment);
            transaction.addToBackStack("Success");
            transaction.commit();
            if(hasMultipleActive){
                canRoll = true;
                passTurn();
            }
        }
        else if(hasMultipleActive){
            canRoll = true;
            passTurn();
        }
        else{
            if(position + 1 < tournament.getPlayers().size()) {
                int i = 0;
                for (Player ip : tournament.getPlayers()) {
                    if (ip.getUser().getId() == currentUser.getId())
                        break;
                    i += 1;
                }
                // The recursive call is made with the local user's index, so it takes the
                // local-user branch and shows the success dialog.
                finishPlayer(i);
            }
            else{

                mainActivity.playErrorSound();
                mainActivity.dialogFailedFragment = DialogFailedFragment.newInstance(getString(R.string.sorry),"","failed");
                FragmentTransaction transaction = mainActivity.fragmentManager.beginTransaction();
                transaction.replace(R.id.dialog_content, mainActivity.dialogFailedFragment);
                transaction.addToBackStack("failed");
                transaction.commit();
            }

        }
    }

    /**
     * Smoothly scrolls to adapter position 0, the newest message, aligning it with the end edge,
     * which with the reversed layout is the bottom.
     */
    public void scrollToLatestMessage() {
        LinearSmoothScroller scroller = new LinearSmoothScroller(this.mainActivity) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_END;
            }
        };
        scroller.setTargetPosition(0);
        messageLayoutManager.startSmoothScroll(scroller);
    }

    /**
     * Handles a newmessage broadcast: plays the owl sound and prepends the text to the stored list
     * marked pendingInsert. The sender is found by comparing playerId with each player's id as a
     * string; with no match the message has no player. The adapter is left alone here:
     * markMessagesRead inserts pending messages, at once while the activity is resumed, otherwise
     * on a later call.
     */
    public void onIncomingMessage(NotificationItem notificationItem){
        MediaPlayer owl = MediaPlayer.create(mainActivity, R.raw.owl);
        owl.setOnCompletionListener(mainActivity.releaseOnCompletion);
        owl.start();

        MessageItem messageItem = new MessageItem();
        messageItem.text = notificationItem.body;
        messageItem.pendingInsert = true;

        for(Player player : tournament.getPlayers()){
            if(notificationItem.playerId.equals("" + player.getId())) {
                messageItem.player = player;
                break;
            }
        }

        tournament.getMessages().add(0,messageItem);

        saveTournament(tournament);

        if(mainActivity.resumed){
            markMessagesRead();
        }
    }

    /**
     * Takes the head of the queue and applies it, only while the activity is resumed; while paused
     * the queue just waits. The item is removed and stored as the last notification before it is
     * applied, so the receiver will not queue the same or a lower id again. Only "update" actions
     * for this tournament with all four key fields set are applied, and rolldices and steps also
     * need the sender to hold the turn; anything else, including numbers that fail to parse, is
     * skipped and the next item follows at once.
     */
    public void processNotifications(){
        if(mainActivity.resumed) {
            Log.e("noti", "pasar " + notifications.size());
            if (notifications.size() > 0) {
                // The flag stays set after an applied rolldices or steps; it is cleared further
                // down the chain, when the queue is empty, after a player exit, or at once for a
                // notification that is not applied.
                processingNotification = true;
                NotificationItem notificationItem = notifications.get(0);
                boolean applied = false;

                tournament.setLastNotification(notificationItem);

                Storage.save(mainActivity, "tournament", tournament);

                notifications.remove(0);

                if (notificationItem.tournamentId != null && notificationItem.type != null && notificationItem.action != null && notificationItem.update != null)
                    if (notificationItem.tournamentId.equals("" + tournament.getId()) && notificationItem.action.equals("update")) {
                        if (notificationItem.update.toLowerCase().equals("rolldices")) {
                            try {
                                // diceId becomes the turn holder's dices, which sets where the
                                // animation stops; any value from 1 to 6 lands on that same
                                // category id.
                                int dice = Integer.valueOf(notificationItem.diceId);
                                for (int i = 0; i < tournament.getPlayers().size(); i++) {
                                    if (tournament.getPlayers().get(i).isTurn()) {
                                        if(Long.valueOf(notificationItem.playerId) == tournament.getPlayers().get(i).getId()) {
                                            tournament.getPlayers().get(i).setDices(dice);
                                            Storage.save(mainActivity, "tournament", tournament);

                                            // a roll already running takes no second one
                                            applied = canRoll;
                                            rollDiceAnimation();
                                        }
                                        // Only the first turn holder is checked; an update from a
                                        // player without the turn is ignored.
                                        break;
                                    }
                                }
                            } catch (Exception ste) {
                            }
                        }
                        else if (notificationItem.update.toLowerCase().equals("steps")) {
                            try {
                                int steps = Integer.valueOf(notificationItem.steps);
                                for (int i = 0; i < tournament.getPlayers().size(); i++) {
                                    if (tournament.getPlayers().get(i).isTurn()) {
                                        if(Long.valueOf(notificationItem.playerId) == tournament.getPlayers().get(i).getId()) {
                                            // Counted as applied, so this method does not move on
                                            // by itself; for 0 steps movePlayers resumes the
                                            // queue.
                                            applied = true;
                                            movePlayers(steps);
                                        }
                                        break;
                                    }
                                }
                            } catch (Exception ste) {
                                Log.e("noti","procesar error 2");
                            }
                        }
                        else if(notificationItem.update.toLowerCase().equals("playerexit")){
                            Log.e("noti",  "exit ");
                            for (int i = 0; i < tournament.getPlayers().size(); i++) {
                                Log.e("player",  notificationItem.playerId + " " + tournament.getPlayers().get(i).getId());
                                if(Long.valueOf(notificationItem.playerId) == tournament.getPlayers().get(i).getId()) {
                                    PlayerStatus status = new PlayerStatus();
                                    status.id = 5;
                                    status.name = "cancelled";
                                    tournament.getPlayers().get(i).setStatus(status);
                                    playerAdapter.updatePlayer(i, tournament.getPlayers().get(i));
                                    Storage.save(mainActivity, "tournament", tournament);

                                    Log.e("playerStarting",  tournament.getPlayers().get(i).getPositionStarting() + " ");
                                    RelativeLayout rLayout = getPlayerLayout(tournament.getPlayers().get(i).getPositionStarting());
                                    rLayout.setVisibility(View.GONE);

                                    addSystemMessage(placeholderPlayer,tournament.getPlayers().get(i).getUser().getName() + " " + getString(R.string.player_exit));
                                    int notExited = 0;
                                    for (Player ip : tournament.getPlayers()) {
                                        if (ip.getStatus().id == 4) {
                                            notExited += 1;
                                        }
                                        if (notExited > 1) {
                                            break;
                                        }
                                    }
                                    if(notExited > 1){
                                        int startingPlayerExiting = 0;
                                        // A player still waiting in the seats leaves a gap:
                                        // everyone with a higher starting value moves up one, e.g.
                                        // 1, 3, 4 around a leaver at 2 become 1, 2, 3.
                                        // refreshSeats animates from the leaver's value upward
                                        // with startingPlayerId set to the leaver, and the
                                        // leaver's own value is cleared only after that call.
                                        if(tournament.getPlayers().get(i).getStarting() > 0){
                                            startingPlayerId = tournament.getPlayers().get(i).getId();
                                            startingPlayerExiting = tournament.getPlayers().get(i).getStarting();
                                            for (int j = 0; j < tournament.getPlayers().size(); j++) {
                                                if (tournament.getPlayers().get(j).getStarting() > startingPlayerExiting) {
                                                    tournament.getPlayers().get(j).setStarting(tournament.getPlayers().get(j).getStarting() - 1);
                                                }
                                            }
                                            saveTournament(tournament);

                                            refreshSeats(true,tournament.getPlayers().get(i).getStarting());
                                            tournament.getPlayers().get(i).setStarting(0);
                                        }
                                        Storage.save(mainActivity, "tournament", tournament);

                                        // If the leaver held the turn, it moves to the next
                                        // status-4 player.
                                        if(tournament.getPlayers().get(i).isTurn()){
                                            passTurn();
                                        }
                                    }
                                    else {
                                        notExited = 0;
                                        for (Player ip : tournament.getPlayers()) {
                                            if (ip.getPodium() > 0) {
                                                notExited = 1;
                                            }
                                        }
                                        if (notExited != 0) {
                                            Player currentPlayer = null;
                                            int currentPos = 0;
                                            for (int j = 0; j < tournament.getPlayers().size(); j++) {
                                                if (tournament.getPlayers().get(j).getUser().getId() == currentUser.getId()) {
                                                    currentPlayer = tournament.getPlayers().get(j);
                                                    currentPos = j;
                                                }
                                            }
                                            if(currentPlayer != null && currentPlayer.getStatus().id == 4){

                                                finishPlayer(currentPos);
                                            }
                                            else{
                                                exitTournament();
                                            }
                                        }
                                        else{
                                            exitTournament();
                                        }
                                    }
                                    break;
                                }
                            }
                            // The exit path starts no animation, so the queue continues at once
                            // and the return skips the shared hand-off below.
                            processingNotification = false;
                            processNotifications();
                            return;
                        }
                    }
                // A notification that was not applied hands on to the next one straight away.
                if (!applied) {
                    processingNotification = false;
                    processNotifications();
                }
            }
            else {
                // Empty queue: processing ends and the next handled broadcast starts it again.
                processingNotification = false;
            }
        }
    }

    /**
     * Flushes pending message flags to the screen, walking from index 0, the newest. A
     * pendingUpdate message has its row redrawn at its index; a pendingInsert message is inserted
     * at adapter position 0 and scrolled to. Each change is saved and mirrored to the chat
     * fragment when that fragment is on top.
     */
    public void markMessagesRead() {
        for (int i = 0; i < tournament.getMessages().size(); i++) {
            if (tournament.getMessages().get(i).pendingUpdate) {
                tournament.getMessages().get(i).pendingUpdate = false;
                messageAdapter.updateMessage(i, tournament.getMessages().get(i));
                saveTournament(tournament);
                List<Fragment> tfragments = mainActivity.fragmentManager.getFragments();
                Fragment actual = tfragments.get(tfragments.size() - 1);
                if (actual.equals(mainActivity.chatFragment)) {
                    mainActivity.chatFragment.tournament.getMessages().get(i).pendingUpdate = false;
                    mainActivity.chatFragment.adapter.updateMessage(i, tournament.getMessages().get(i));
                }
            }
            else if (tournament.getMessages().get(i).pendingInsert) {
                tournament.getMessages().get(i).pendingInsert = false;
                messageAdapter.addMessage(0, tournament.getMessages().get(i));
                scrollToLatestMessage();

                saveTournament(tournament);
                List<Fragment> tfragments = mainActivity.fragmentManager.getFragments();
                Fragment actual = tfragments.get(tfragments.size() - 1);
                if (actual.equals(mainActivity.chatFragment)) {
                    mainActivity.chatFragment.tournament.getMessages().add(0, tournament.getMessages().get(i));
                    mainActivity.chatFragment.adapter.addMessage(0, tournament.getMessages().get(i));
                    mainActivity.chatFragment.scrollToBottom();
                }
            }
        }
    }

    /**
     * Plays the roll, only while canRoll is true, and clears it. A worker thread draws the value
     * for a local turn holder (a remote holder's dices came from the notification), then changes
     * the category icon on the UI thread 12 + dices times, 100 ms apart, two full rounds of six
     * plus the draw. The final categoryIndex is the landed id: dices 1 to 5 give the same id and 0
     * gives 6. Example: dices 3 gives 15 changes, ending on index 2 with categoryIndex 3.
     */
    public void rollDiceAnimation() {
        if (canRoll) {
            // The dice sound loops until the last step of the animation, where it is stopped and
            // released.
            MediaPlayer mediaPlayerDice = MediaPlayer.create(mainActivity, R.raw.dicesss);
            mediaPlayerDice.start(); // no need to call prepare(); create() does that for you
            mediaPlayerDice.setLooping(true);
            declineArrows.cancelAnimation();
            acceptArrows.cancelAnimation();
            declineArrows.setVisibility(View.GONE);
            acceptArrows.setVisibility(View.GONE);
            canRoll = false;

            // turnInfoContainer is made visible to show the cycling category names during the
            // roll.
            if(turnInfoContainer.getAlpha() == 0)
                turnInfoContainer.setAlpha(1);

            // Start lengthy operation in a background thread

            diceRollTask = new Runnable() {
                public void run() {
                    // turnIndex stays 0 if no player holds the turn.
                    int turnIndex = 0;
                    for (int i = 0; i < tournament.getPlayers().size(); i++) {
                        if (tournament.getPlayers().get(i).isTurn()) {
                            turnIndex = i;
                            if (tournament.getPlayers().get(i).getUser().getId() == currentUser.getId()) {
                                Random random = new Random();
                                // nextInt(6) yields 0 to 5.
                                int randomNo = random.nextInt(6);
                                // Pro users draw again while the result is the tournament's
                                // disabled category; a draw of 0 is category 6.
                                if (currentUser.getUserType().toLowerCase().equals("pro")){
                                    if (tournament.getCategoryDisable() != null) {
                                        Log.e("CategoryDices", "" + tournament.getCategoryDisable().getId() + " " + randomNo);
                                        while (tournament.getCategoryDisable().getId() % 6 == randomNo) {
                                            random = new Random();
                                            randomNo = random.nextInt(6);
                                            Log.e("CategoryDisable", "" + tournament.getCategoryDisable().getId() + " " + randomNo);

                                        }
                                    }
                                    else {
                                        Log.e("CategoryDices", "null");
                                    }
                                }
                                tournament.getPlayers().get(i).setDices(randomNo);
                            }
                            break;
                        }
                    }

                    int stop = 12 + tournament.getPlayers().get(turnIndex).getDices();

                    // Reset before the first icon change is posted, so the cycle always starts at
                    // index 0.
                    categoryIndex = 0;

                    for (int i = 1; i <= stop; i++) {
                        try {
                            mainActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Wraps the index before each icon change, on the UI thread
                                    // that also raises it.
                                    if (categoryIndex > 5) {
                                        categoryIndex = 0;
                                    }

                                    Log.e("category","" + categoryIndex);
                                    switch (categoryIndex){
                                        case 0:
                                            category.setImageResource(R.drawable.icon_movie);
                                            turnInfo.setText(getString(R.string.actors));

                                            break;
                                        case 1:
                                            category.setImageResource(R.drawable.icon_science);
                                            turnInfo.setText(getString(R.string.scientists));
                                            break;
                                        case 2:
                                            category.setImageResource(R.drawable.icon_music);
                                            turnInfo.setText(getString(R.string.musicians));
                                            break;
                                        case 3:
                                            category.setImageResource(R.drawable.icon_business);
                                            turnInfo.setText(getString(R.string.businessmen));
                                            break;
                                        case 4:
                                            category.setImageResource(R.drawable.icon_sport);
                                            turnInfo.setText(getString(R.string.athletes));
                                            break;
                                        case 5:
                                            category.setImageResource(R.drawable.icon_crown_mini);
                                            turnInfo.setText(getString(R.string.models));
                                            break;
                                    }
                                    categoryIndex++;
                                }
                            });

                            // On the last step, showTurn is posted after the final icon change, so
                            // it runs after that change on the UI thread and receives the landed
                            // id.
                            if (i == stop) {
                                mainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTurn(categoryIndex,false,true);
                                    }
                                });
                                Thread.sleep(200);

                                for (Player ip : tournament.getPlayers()) {
                                    if (ip.isTurn()) {

                                        mediaPlayerDice.stop();
                                        mediaPlayerDice.release();

                                        // A local turn holder goes on to chooseCategory with the
                                        // landed id; for a remote holder the queue moves on to the
                                        // next update.
                                        if(ip.getUser().getUserName().toLowerCase().equals(currentUser.getUserName().toLowerCase())){
                                            mainActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    chooseCategory(categoryIndex);
                                                }
                                            });
                                        }
                                        else {
                                            mainActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    processNotifications();
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                Thread.sleep(100);
                            }

                        } catch (Throwable t) {
                            Log.e("Error2",t.getMessage() + "");
                        }
                    }
                }
            };

            new Thread(diceRollTask).start();
        }

    }

    /**
     * Builds the board from the stored tournament, either for a new game or on restore. A new game
     * charges the entry quota, sorts the players and puts every token on seat 1's coordinates; a
     * restore re-places tokens that left the start and reloads the saved messages. Both paths show
     * profiles, announce the turn, snap waiting tokens to their seats, drain any queued updates
     * and start the polling countdown.
     */
    public void setupBoard(boolean newTournament) {

        tournament = getTournament(mainActivity);
        if(tournament.getMessages() == null) {
            List<MessageItem> messageItems = new ArrayList<>();
            tournament.setMessages(messageItems);
            saveTournament(tournament);
        }
        if(newTournament) {
            // Entry cost: the quota is halved for pro users and negated into a debit. Example:
            // quota 100 costs a pro user 50 coins (addCoin(-50)) and a free user 100.
            long quota = tournament.getQuota();
            int multiplier = 1;
            if(currentUser.getUserType().toLowerCase().equals("free")){
                multiplier = 1;
            }
            else if (currentUser.getUserType().toLowerCase().equals("pro")){
                multiplier = 2;
            }
            quota = (quota / multiplier) * -1;

            CoinSave coinSave = addCoin(quota);
            Storage.save(mainActivity, "coin", coinSave);
            // The dashboard receives the amount as a positive number together with the operation.
            if(coinSave != null) {
                long coin = coinSave.getCoin();
                if(coin < 0)
                    coin *= -1;

                mainActivity.dashboardFragment.optionCoin(coin, coinSave.getOperation(),null);
            }
            // The user is reloaded so the coin display reflects the debit.
            currentUser = getToken(mainActivity);
            mainActivity.dashboardFragment.showCoin(currentUser);
        }
        mainActivity.utls.showCoin(currentUser,coin);

        if(newTournament) {
            notifications = new ArrayList<>();
            Tournament tempTournament = tournament;
            List<Player>finalTournamentPlayers = tempTournament.getPlayers();
            // PositionComparator decides the initial turn order; the sorted list becomes the
            // order of starting values.
            Collections.sort(finalTournamentPlayers, new PositionComparator(this));
            tempTournament.setPlayers(finalTournamentPlayers);
            tournament = tempTournament;

            for (int i = 0; i < tournament.getPlayers().size(); i++) {

                // Starting values 1 to n follow the sorted order, 1 being seat 1; refreshSeats
                // later moves each waiting token to the seat its value names.
                tournament.getPlayers().get(i).setStarting(i + 1);

                tournament.getPlayers().get(i).setX(startX);
                tournament.getPlayers().get(i).setY(startY);

            }
        }

        Storage.save(mainActivity, "tournament", tournament);
        playerAdapter.addPlayers(tournament.getPlayers());

        for(Player ip : tournament.getPlayers()) {
            // positionStarting picks which of the four token views belongs to the player; that
            // view is made visible and shows the player's image.
            switch (ip.getPositionStarting()){
                case 1:
                    player.setVisibility(View.VISIBLE);
                    loadProfileImage(profilePlayer, ip);
                    break;
                case 2:
                    playerTwo.setVisibility(View.VISIBLE);
                    loadProfileImage(profilePlayerTwo, ip);
                    break;
                case 3:
                    playerThree.setVisibility(View.VISIBLE);
                    loadProfileImage(profilePlayerThree, ip);
                    break;
                case 4:
                    playerFour.setVisibility(View.VISIBLE);
                    loadProfileImage(profilePlayerFour, ip);
                    break;
            }
        }

        // The "turn for" system message is posted only for a new game, so a restore does not
        // repeat it.
        showTurn(0,false, newTournament);

        // Puts every waiting token (starting 1 or more) on its seat without animation.
        refreshSeats(false, 1);

        if(!newTournament) {

            for(Player p : tournament.getPlayers()) {
                Log.e("Position", p.getPosition()+ " " + p.getUser().getName());
                Log.e("Starting", p.getStarting()+ " " + p.getUser().getName());
                // Tokens that left the start: players with status 4 or 6 are shown, at full
                // opacity for the local user and 0.5 for others, and placed at their saved x and y
                // once no longer waiting; seat views 3 and 4 only while visible. Players with any
                // other status have their view hidden.
                if(p.getPosition() != 0) {
                    RelativeLayout rLayout = null;
                    switch (p.getPositionStarting()){
                        case 1:
                            if(p.getStatus().id == 4 || p.getStatus().id == 6){
                                if(p.getUser().getUserName().toLowerCase().equals(currentUser.getUserName().toLowerCase())){
                                    player.setAlpha(1);
                                }
                                else{
                                    player.setAlpha(0.5f);
                                }
                                if(p.getStarting() == 0)
                                    rLayout = player;
                            }
                            else {
                                player.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            if(p.getStatus().id == 4 || p.getStatus().id == 6) {
                                if(p.getUser().getUserName().toLowerCase().equals(currentUser.getUserName().toLowerCase())){
                                    playerTwo.setAlpha(1);
                                }
                                else{
                                    playerTwo.setAlpha(0.5f);
                                }
                                if(p.getStarting() == 0)
                                    rLayout = playerTwo;
                            }
                            else {
                                playerTwo.setVisibility(View.GONE);
                            }
                            break;
                        case 3:
                            if(p.getStatus().id == 4 || p.getStatus().id == 6) {
                                if(p.getUser().getUserName().toLowerCase().equals(currentUser.getUserName().toLowerCase())){
                                    playerThree.setAlpha(1);
                                }
                                else{
                                    playerThree.setAlpha(0.5f);
                                }
                                if(playerThree.getVisibility() == View.VISIBLE && p.getStarting() == 0)
                                    rLayout = playerThree;
                            }
                            else {
                                playerThree.setVisibility(View.GONE);
                            }
                            break;
                        case 4:
                            if(p.getStatus().id == 4 || p.getStatus().id == 6) {
                                if(p.getUser().getUserName().toLowerCase().equals(currentUser.getUserName().toLowerCase())){
                                    playerFour.setAlpha(1);
                                }
                                else{
                                    playerFour.setAlpha(0.5f);
                                }
                                if(playerFour.getVisibility() == View.VISIBLE && p.getStarting() == 0)
                                    rLayout = playerFour;
                            }
                            else {
                                playerFour.setVisibility(View.GONE);
                            }
                            break;
                    }

                    if(rLayout != null){
                        placeLayout(p,rLayout);
                    }
                }
            }

            if (tournament.getMessages() != null) {
                List<MessageItem> messageItems = tournament.getMessages();
                // The whole saved list goes into the adapter at once, newest first to match the
                // reversed layout.
                messageAdapter.messages.addAll(messageItems);
                messageAdapter.notifyDataSetChanged();
                scrollToLatestMessage();
            }

        }

        // Updates queued before the board existed are applied now, unless a chain is already
        // running.
        if (!processingNotification) {
            Log.e("noti", "procesar 0");
            processNotifications();
        }

        if(newTournament){

            // A new game polls after about 29 seconds and, for pro users, opens
            // DiceCategoryFragment on top of the board.
            countdown = 30;

            if(currentUser.getUserType().toLowerCase().equals("pro")){
                mainActivity.diceCategoryFragment = new DiceCategoryFragment();

                mainActivity.addFragmentWithAnimation(R.id.content,mainActivity.diceCategoryFragment,mainActivity.fragmentManager,"DiceCategory",true);
            }
        }
        else{
            // On restore the first poll comes after about one second (see countdownRunnable).
            countdown = 2;
        }
        // Start lengthy operation in a background thread
        new Thread(countdownRunnable).start();
    }

    /**
     * Makes currentTournament the fragment's tournament and persists it under "tournament", the
     * same key the direct Storage.save calls and exitTournament use.
     */
    public void saveTournament(Tournament currentTournament){
        this.tournament = currentTournament;

        Storage.save(mainActivity, "tournament", tournament);
    }

    /**
     * Moves the token leaving seat 1 to the last occupied seat, which depends on how many players
     * still wait (starting above 0). Seat 4 shares seat 1's column, so with 4 waiting only y
     * changes; seat 3 is diagonal, so with 3 both change; seat 2 shares the row, so with 2 only x
     * changes. With 1 or no waiting player nothing moves.
     */
    public void centerLayout(RelativeLayout rLayout){

        int currentPlayers = 0;

        for(Player p : tournament.getPlayers()) {
            if(p.getStarting() > 0){
                currentPlayers +=1;
            }
        }
        switch (currentPlayers){
            case 4:
                animateTranslation(rLayout,"translationY",startY - seatSpacing);
                break;
            case 3:
                animateTranslation(rLayout,"translationX",startX - seatSpacing);
                animateTranslation(rLayout,"translationY",startY - seatSpacing);
                break;
            case 2:
                animateTranslation(rLayout,"translationX",startX - seatSpacing);
                break;
        }
    }

    /**
     * Puts a token at the player's saved board x and y as a 30 dp square; the fresh layout params
     * carry no positioning rules.
     */
    public void placeLayout(Player player,RelativeLayout rLayout){
        int playerSize = (int) (30 * density);
        rLayout.setLayoutParams(new RelativeLayout.LayoutParams(playerSize, playerSize));
        rLayout.setX(player.getX());
        rLayout.setY(player.getY());
    }

    /**
     * Animates one float property, translationX or translationY, to an absolute pixel value over
     * animationDuration; the other axis is left where it is.
     */
    public void animateTranslation(RelativeLayout rLayout,String property,int value){
        ObjectAnimator animator = ObjectAnimator.ofFloat(rLayout, property, value);
        animator.setDuration(animationDuration);
        animator.start();
    }

    /**
     * Only error 5000 is shown, as a toast with the server's message; other codes are ignored.
     */
    public void onRequestError (int error, String message){

        switch (error) {
            case 5000:
                Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Closes the loading dialog from fetchUpdates only when it is the top fragment, so a silent
     * poll failure pops no other screen; the message is always logged.
     */
    public void onNotificationsFailure(String method, String message){
        List<Fragment> tfragments = this.mainActivity.fragmentManager.getFragments();
        Fragment actual = tfragments.get(tfragments.size() - 1);
        if(actual.equals(mainActivity.loadingFragment)){

            getFragmentManager().popBackStack();
            Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
        }

        Log.e("onNotificationsFailure", message + " ");
    }

    /**
     * Failures of this kind are only logged.
     */
    public void onReplyFailure(String method, String message){
        Log.e("onReplyFailure", message + " ");
    }

    /**
     * Network and server errors are reported the same way as the other request errors.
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
     * Maps a positionStarting value 1 to 4 to its token view; any other value gives null, so
     * callers must pass a seat in that range.
     */
    public RelativeLayout getPlayerLayout(int position){
        switch (position){
            case 1:
                return player;
            case 2:
                return playerTwo;
            case 3:
                return playerThree;
            case 4:
                return playerFour;
        }
        return null;
    }

    /**
     * Inflates the board layout and binds the annotated view fields; onActivityCreated runs after
     * this, so the views exist there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tournament, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
        // The receiver is registered only between onResume and onPause, so broadcasts sent while
        // paused do not reach this fragment.
        LocalBroadcastManager.getInstance(mainActivity).unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onResume(){
        super.onResume();

        LocalBroadcastManager.getInstance(mainActivity).registerReceiver(notificationReceiver, new IntentFilter("tournament"));
    }

    /**
     * Turns a "tournament" broadcast into a NotificationItem from its string extras; id is parsed
     * as a long and stays 0 when missing or unparsable. Only rolldices, steps, playerexit and
     * newmessage updates (any letter case) are used, and each resets countdown to 30, postponing
     * the next poll.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("tournament", "entro");
            String tournamentId = "null";
            NotificationItem notificationItem = new NotificationItem();

            if (intent.hasExtra("tournamentId")) {
                notificationItem.tournamentId = intent.getStringExtra("tournamentId");
                tournamentId = tournament.getId()  + " " + notificationItem.tournamentId ;
            }
            Log.e("tournamentId", tournamentId);

            if (intent.hasExtra("type")) {
                Log.e("noti","1 type=" + intent.getStringExtra("type"));
                notificationItem.type = intent.getStringExtra("type");
            }

            if (intent.hasExtra("body")) {
                Log.e("noti","1 body=" + intent.getStringExtra("body"));
                notificationItem.body = intent.getStringExtra("body");
            }
            if (intent.hasExtra("playerId")) {
                Log.e("noti","1 playerId=" + intent.getStringExtra("playerId"));
                notificationItem.playerId = intent.getStringExtra("playerId");
            }
            if (intent.hasExtra("action")) {
                Log.e("noti","1 action=" + intent.getStringExtra("action"));
                notificationItem.action = intent.getStringExtra("action");
            }
            if (intent.hasExtra("update")) {
                Log.e("noti","1 update=" + intent.getStringExtra("update"));
                notificationItem.update = intent.getStringExtra("update");
            }
            if (intent.hasExtra("diceId")) {
                Log.e("noti","1 diceId=" + intent.getStringExtra("diceId"));
                notificationItem.diceId = intent.getStringExtra("diceId");
            }
            if (intent.hasExtra("playerId")) {
                Log.e("noti","1 playerId=" + intent.getStringExtra("playerId"));
                notificationItem.playerId = intent.getStringExtra("playerId");
            }
            if (intent.hasExtra("id")) {
                long id = 0;

                try {
                    id = Long.valueOf(intent.getStringExtra("id"));
                } catch (Exception e) {
                }
                notificationItem.id = id;
            }
            if (intent.hasExtra("steps")) {
                Log.e("noti","1 steps=" + intent.getStringExtra("steps"));
                notificationItem.steps = intent.getStringExtra("steps");
            }

            if (notificationItem.update != null) {
                if (notificationItem.update.toLowerCase().equals("rolldices") || notificationItem.update.toLowerCase().equals("steps") || notificationItem.update.toLowerCase().equals("playerexit")||notificationItem.update.toLowerCase().equals("newmessage")) {
                    Log.e("noti","procesar");
                    countdown = 30;

                    if(notificationItem.update.toLowerCase().equals("newmessage")) {
                        // A new message is accepted only with a higher id than the last one, which
                        // drops repeats.
                        if (tournament.getLastMessage() == null || tournament.getLastMessage().id < notificationItem.id) {
                            tournament.setLastMessage(notificationItem);
                            onIncomingMessage(notificationItem);
                        }
                    }
                    else{

                        // Game updates are queued only when newer than the last recorded
                        // notification; with none recorded yet, each is queued.
                        if (tournament.getLastNotification() != null) {
                            Log.e("noti","LastNotification no null");
                            if (tournament.getLastNotification().id < notificationItem.id) {
                                Log.e("noti","LastNotification guardo");
                                tournament.setLastNotification(notificationItem);
                                notifications.add(notifications.size(), notificationItem);
                                Storage.save(mainActivity, "tournament", tournament);
                            }
                        } else {
                            Log.e("noti","LastNotification null");
                            notifications.add(notifications.size(), notificationItem);
                        }

                        if (!processingNotification) {
                            Log.e("noti","procesar 0");

                            List<Fragment> tfragments = mainActivity.fragmentManager.getFragments();
                            Fragment actual = tfragments.get(tfragments.size() - 1);
                            // Processing starts unless a chain is already running or
                            // RollDiceMultiPlayerFragment is on top; in those cases the item waits
                            // in the queue.
                            if (!actual.equals(mainActivity.rollDiceMultiPlayerFragment)) {

                                processNotifications();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Shows the player's Base64 profile image clipped to a circle, or the default profile icon
     * when there is no image string.
     */
    public void loadProfileImage(ImageView imageView, Player player){

        if (player.getUser().getProfileStr() != null){
            Bitmap originalBitmap = mainActivity.utls.decodeToImageOffer(player.getUser().getProfileStr(), 100);
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory
                    .create(mainActivity.getResources(), originalBitmap);
            roundedBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(roundedBitmapDrawable);
        }
        else{
            imageView.setImageResource(R.drawable.icon_profile);
        }
    }

    /**
     * Lines up waiting tokens on their seats. Seat views 3 and 4 are hidden when there are fewer
     * than 3 or 4 players. Each player whose starting value is nonzero and at least posStarting
     * gets opacity 1 if local, 0.8 otherwise, and is moved by moveToSeat; hidden views 3 and 4 are
     * skipped. posStarting 1 covers every waiting player, while an exit passes the leaver's value
     * so seats in front of the gap stay put.
     */
    public void refreshSeats(boolean animate,int posStarting){

        if(tournament.getPlayers().size() < 4){
            playerFour.setVisibility(View.GONE);
        }
        if(tournament.getPlayers().size() < 3){
            playerThree.setVisibility(View.GONE);
        }
        for (Player p : tournament.getPlayers()) {
            Log.e("Statirtng",p.getPositionStarting() + " " + p.getStarting() + " " + p.getUser().getName());
            if (p.getStarting() != 0 && p.getStarting() >= posStarting) {
                RelativeLayout rLayout = null;
                switch (p.getPositionStarting()){
                    case 1:
                        if(p.getUser().getId() == currentUser.getId()){
                            player.setAlpha(1);
                        }
                        else{
                            player.setAlpha(0.8f);
                        }
                        rLayout = player;
                        break;
                    case 2:
                        if(p.getUser().getId() == currentUser.getId()){
                            playerTwo.setAlpha(1);
                        }
                        else{
                            playerTwo.setAlpha(0.8f);
                        }
                        rLayout = playerTwo;
                        break;
                    case 3:
                        if(p.getUser().getId() == currentUser.getId()){
                            playerThree.setAlpha(1);
                        }
                        else{
                            playerThree.setAlpha(0.8f);
                        }
                        if(playerThree.getVisibility() == View.VISIBLE)
                            rLayout = playerThree;
                        break;
                    case 4:
                        if(p.getUser().getId() == currentUser.getId()){
                            playerFour.setAlpha(1);
                        }
                        else{
                            playerFour.setAlpha(0.8f);
                        }
                        if(playerFour.getVisibility() == View.VISIBLE)
                            rLayout = playerFour;
                        break;
                }

                if (rLayout != null){
                    moveToSeat(rLayout,p, animate);
                }
            }
        }
    }

    /**
     * Moves a token to the seat its starting value names: seat 1 at (startX, startY), seat 2 one
     * spacing left, seat 3 left and up, seat 4 up. Without animation both coordinates and a 30 dp
     * size are set. With animation seat 1 changes only x and seat 2 only y, which is all a token
     * coming from the next seat needs, seats 3 and 4 move as in centerLayout, and the player in
     * startingPlayerId goes through centerLayout. Values outside 1 to 4 leave the token in place.
     */
    public void moveToSeat(RelativeLayout rLayout,Player player, boolean animate){
        int moveStarting = player.getStarting();
        Log.e("moveStarting",moveStarting + "");
        switch (moveStarting){
            default:
                break;
            case 4:
                if(animate){
                    if(player.getId() != startingPlayerId)
                        animateTranslation(rLayout, "translationY", startY - seatSpacing);
                    else
                        centerLayout(rLayout);
                }
                else{
                    int playerSize = (int) (30 * density);
                    playerFour.setLayoutParams(new RelativeLayout.LayoutParams(playerSize, playerSize));
                    playerFour.setX(startX);
                    playerFour.setY(startY - seatSpacing);
                }
                break;
            case 3:
                if(animate){
                    if(player.getId() != startingPlayerId) {
                        animateTranslation(rLayout, "translationX", startX - seatSpacing);
                        animateTranslation(rLayout, "translationY", startY - seatSpacing);
                    }
                    else
                        centerLayout(rLayout);
                }
                else{
                    int playerSize = (int) (30 * density);
                    playerThree.setLayoutParams(new RelativeLayout.LayoutParams(playerSize, playerSize));
                    playerThree.setX(startX - seatSpacing);
                    playerThree.setY(startY - seatSpacing);
                }
                break;
            case 2:
                if(animate){
                    if(player.getId() != startingPlayerId) {
                        animateTranslation(rLayout, "translationY", startY);
                    }
                    else
                        centerLayout(rLayout);
                }
                else{
                    int playerSize = (int) (30 * density);
                    playerTwo.setLayoutParams(new RelativeLayout.LayoutParams(playerSize, playerSize));
                    playerTwo.setX(startX - seatSpacing);
                    playerTwo.setY(startY);
                }
                break;
            case 1:
                if(animate){
                    animateTranslation(rLayout, "translationX", startX);
                }
                else{
                    int playerSize = (int) (30 * density);
                    rLayout.setLayoutParams(new RelativeLayout.LayoutParams(playerSize, playerSize));
                    rLayout.setX(startX);
                    rLayout.setY(startY);
                }
                break;
        }
    }

    /**
     * Clears the stored tournament, leaves this screen by popping the back stack, and shows the
     * tournament_expired info dialog.
     */
    public void exitTournament(){
        Storage.save(mainActivity,"tournament", null);
        getFragmentManager().popBackStack();
        mainActivity.showInfoDialog("",getString(R.string.tournament_expired), "warning.json","END");
    }
}
