/*
 * Runs a board-game screen where a local player and a computer player named "who" take turns on a
 * square board. A background thread spins a six-face category die by posting icon changes to the
 * UI thread, and its end result goes to showTurn. After that, either "who" advances a random 1 to
 * 6 cells through advancePlayers, or the local player gets onCategorySelected, which opens a
 * question screen or asks the dashboard to load questions. The methods share the tournament's
 * player list, its turn flags, the canSpin gate, categoryCounter and the board geometry.
 * onCreateView must bind the views before onActivityCreated builds the players, the geometry and
 * the adapters.
 */
package com.renlemex.who.fragments;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.adapters.MessageAdapter;
import com.renlemex.who.adapters.PlayerAdapter;
import com.renlemex.who.fragments.Dialogues.DialogBackFragment;
import com.renlemex.who.models.Category;
import com.renlemex.who.models.Player;
import com.renlemex.who.models.Question;
import com.renlemex.who.models.QuestionSave;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;

import app.game.GameDataFragment;
import app.game.PlayerDialogTask;
import app.game.PlayerMoveTask;

import app.data.PlayerStatus;
import app.model.MessageItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * getToken, getGuest and getQuestions, called unqualified below, are inherited from
 * GameDataFragment or its ancestors.
 */
public class TournamentFragment extends GameDataFragment {

    /**
     * Set in onActivityCreated; every later method reaches the dashboard, the fragment manager and
     * the helpers through it.
     */
    public MainActivity activity;
    public User user;
    /**
     * Filled with ids 1 to 6, the same range categoryCounter holds after a spin ends.
     */
    public List<Category> categories;
    public PlayerAdapter playerAdapter;

    /**
     * Turns a drawable resource into a Bitmap. A bitmap resource is decoded straight from the
     * resources. A vector is drawn at its intrinsic size onto a new ARGB_8888 canvas. Any other
     * drawable type throws. Callers here use it only on API 21 and up, where VectorDrawable
     * exists.
     */
    public static Bitmap toBitmap(@NonNull Context context,
                                  @DrawableRes int drawableId) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        } else if (drawable instanceof VectorDrawable) {
            VectorDrawable vd = (VectorDrawable) drawable;
            Bitmap bitmap = Bitmap.createBitmap(vd.getIntrinsicWidth(),
                    vd.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vd.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vd.draw(canvas);
            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }
    /**
     * The profile list scrolls horizontally. The message list is vertical with reverseLayout set,
     * so index 0, the newest message, is laid out from the bottom edge.
     */
    public LinearLayoutManager profilesLayoutManager, messageLayoutManager;
    public MessageAdapter messageAdapter;
    public List<MessageItem> messages;

    /**
     * Inserts a message at index 0 both in the local list and in the adapter, so the two stay in
     * the same order. It then smooth-scrolls to that index. It touches views, so callers run it on
     * the UI thread, and only after onActivityCreated has created messages and messageAdapter.
     */
    public void addMessage(Player player,String txt){
        MessageItem item=new MessageItem();
        item.text = txt;
        item.player = player;
        messages.add(0,item);
        messageAdapter.addMessage(0,item);
        // scroll to the newest message, snapping it to the start
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(activity)
        {
            @Override
            public int getVerticalSnapPreference()
            {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // Position 0 always holds the message just inserted.
        smoothScroller.setTargetPosition(0);
        messageLayoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Pixel coordinates of the starting slot and the spacing between the four stacked start slots,
     * all derived from the screen width in onActivityCreated.
     */
    public int startX,startY,offset;
    public int screenWidth;
    /**
     * Side of one board cell in pixels; the board is treated as nine cells across.
     */
    public int cellSize;
    public float density;

    /**
     * Resized in onActivityCreated to a centred square as wide as the screen.
     */
    @BindView(R.id.board)
    public RelativeLayout board;

    @BindView(R.id.coin)
    public TextView coin;

    @BindView(R.id.cup)
    public TextView cup;

    @BindView(R.id.success)
    public TextView success;

    @BindView(R.id.iconCoin)
    public ImageView iconCoin;

    @BindView(R.id.messageRecycler)
    public RecyclerView messageRecycler;
    @BindView(R.id.profilesRecycler)
    public RecyclerView profilesRecycler;

    @BindView(R.id.turnInfo)
    public TextView turnInfo;
    @BindView(R.id.chat)
    public ImageButton chat;
    @BindView(R.id.player)
    public RelativeLayout player;
    @BindView(R.id.playerTwo)
    public RelativeLayout playerTwo;
    @BindView(R.id.playerThree)
    public RelativeLayout playerThree;
    @BindView(R.id.playerFour)
    public RelativeLayout playerFour;
    @BindView(R.id.declineArrows)
    public LottieAnimationView declineArrows;
    @BindView(R.id.acceptArrows)
    public LottieAnimationView acceptArrows;
    @BindView(R.id.profilePlayer)
    public ImageView profilePlayer;
    @BindView(R.id.profilePlayerTwo)
    public ImageView profilePlayerTwo;
    @BindView(R.id.profilePlayerThree)
    public ImageView profilePlayerThree;
    @BindView(R.id.profilePlayerFour)
    public ImageView profilePlayerFour;
    @BindView(R.id.turnInfoContainer)
    public RelativeLayout turnInfoContainer;
    @BindView(R.id.diceContainer)
    public RelativeLayout diceContainer;
    @BindView(R.id.category)
    public ImageView category;



    /**
     * Deck of questions; it starts from stored data and is replaced by the dashboard's deck each
     * time a category is selected.
     */
    public QuestionSave questionSave;
    public Tournament tournament;
    /**
     * Thread running PlayerMoveTask for the player who is moving.
     */
    public Thread spinThread;
    public Runnable spinRunnable;
    /**
     * Gate against overlapping spins: spinCategory clears it, and within this class only the
     * zero-steps path of advancePlayers sets it back to true.
     */
    public boolean canSpin=true;
    /**
     * Set by showTurn; dice_container lets a tap spin only while this is true.
     */
    public boolean isMyTurn=false;
    public boolean ready=true;
    /**
     * Cells the current player moves, capped so the position does not pass 36. It also sizes the
     * delay before PlayerDialogTask runs.
     */
    public int spinSteps;
    /**
     * Die face index, advanced once per spin tick. After the last tick it holds the shown face
     * plus one, 1 to 6. For example, ending on music (face 2) leaves 3, the musicians id.
     */
    public int categoryCounter=0,selectedCategoryId;
    /**
     * Milliseconds per board animation; advancePlayers multiplies it by spinSteps.
     */
    public int animDuration=400;


    /**
     * Finds the first question in the dashboard's deck whose category id matches, then branches on
     * whether it exists and is enabled.
     */
    public void onCategorySelected(final int categoryId){
         selectedCategoryId=categoryId;
         // Takes the dashboard's current deck, overriding the one loaded in onActivityCreated.
         questionSave=activity.dashboardFragment.questionSave;

        Question question=null;
        // A null deck leaves question null, which falls to the reload branch below.
        if (questionSave!=null) {
            for (Question q : questionSave.getQuestions()) {
                if (selectedCategoryId == q.getCategory().getId()) {
                    question = q;
                    break;
                }
            }
        }
            // An enabled question with its image already loaded opens the play screen. An enabled
            // question without an image only triggers an image load. A missing question reloads
            // the deck. Otherwise the question is replaced.
            if (question!=null && question.isDisable()==false) {
                if (question.getImageStr() != null) {
                    // categoryCounter is handed on instead of the argument; on the spin path both
                    // hold the same value.
                    activity.playWhoFragment = PlayWhoFragment
                            .newInstance("mono", this.categoryCounter,questionSave);
                    activity.addFragmentWithAnimation(R.id.content,
                            activity.playWhoFragment,
                            activity.fragmentManager, "PlayWho", true);
                }else
                    activity.dashboardFragment.loadOneImage(question,true);

            }else if (question==null){
                // No question of this category in the deck: the deck is loaded again, and once its
                // pictures are in, the dashboard selects this category again.
                activity.showLoadingDialog(getString(R.string.loading_images));
                activity.dashboardFragment.loadQuestions(false);
            }else{
                // The question exists but is disabled, so the dashboard is asked to swap it for
                // another by id.
                activity.dashboardFragment.replaceQuestion(question.getId(),true);
            }


    }

    /**
     * Posts a move message for the player whose turn it is, then either moves that player or, for
     * zero steps, rotates the start order and passes the turn. Steps of 0 or 1 use the singular
     * word, and 2 or more the plural.
     */
    public void advancePlayers(final int steps) {
        String txt;
        for (int i = 0; i < tournament.getPlayers().size(); i++){
            if (tournament.getPlayers().get(i).isTurn()) {
                if (steps > 1) {
                    txt = "" + tournament.getPlayers().get(i).getUser().getName() + " " + getString(R.string.advance) + " " + steps + " " + getString(R.string.positions);
                    addMessage(tournament.getPlayers().get(i), txt);
                } else {
                    txt = "" + tournament.getPlayers().get(i).getUser().getName() + " " + getString(R.string.advance) + " " + steps + " " + getString(R.string.position);
                    addMessage(tournament.getPlayers().get(i), txt);
                }
            }
        }


        if (steps >0) {
            for (int i = 0; i < tournament.getPlayers().size(); i++){
                if (tournament.getPlayers().get(i).isTurn()) {
                    // Caps the move at the cells left before 36. Position 33 with 5 steps gives
                    // maxNum 3, so spinSteps is 3. Position 31 with 5 steps gives maxNum 5, which
                    // is not greater than 5, so spinSteps stays 5.
                    final int maxNum=36 - tournament.getPlayers().get(i).getPosition();
                    if (maxNum>steps) {
                        spinSteps = steps;
                    } else {
                        spinSteps = maxNum;
                    }
                    spinRunnable = new PlayerMoveTask(this,i);

                    spinThread = new Thread(spinRunnable);
                    spinThread.start();

                    // A Handler created this way binds to the calling thread's looper, so this
                    // branch expects the UI thread, which is where the spin's runnables call it.
                    Handler handler = new Handler();
                    // The delay is 500 ms plus 400 ms per cell; 3 cells give 1700 ms.
                    handler.postDelayed(new PlayerDialogTask(this,i), 500+spinSteps*animDuration);
                    // Only the first player holding the turn moves.
                    break;
                }
            }
        }else{
            // Rotates the start order. The player with starting value 1 goes to the largest value,
            // and every other nonzero value drops by one. With values 1 and 2, maxStart is 2, the
            // second player becomes 1 and the first becomes 2. Players at 0 are left alone. If no
            // player has 1, index 0 receives maxStart.
            int returnIndex=0,maxStart=0;
            for (int i = 0; i < tournament.getPlayers().size(); i++){
                    if (maxStart<tournament.getPlayers().get(i).getStarting())
                        maxStart=tournament.getPlayers().get(i).getStarting();

                    if (tournament.getPlayers().get(i).getStarting()==1){
                        returnIndex=i;
                        continue;
                    }


                if (tournament.getPlayers().get(i).getStarting()==0) continue;
                tournament.getPlayers().get(i).setStarting(tournament.getPlayers().get(i).getStarting()-1);
            }
            tournament.getPlayers().get(returnIndex).setStarting(maxStart);
            // Animated, so the views glide to their new start slots before the turn passes.
            refreshStartingPositions(true);
            canSpin=true;
            advanceTurn();
        }
    }


    /**
     * Starts a die spin unless one is already running. It plays a looping sound, hides the accept
     * and decline arrows, and starts a thread that ticks 20 to 25 times. Each tick posts a face
     * change to the UI thread and sleeps 100 ms. The last tick posts showTurn instead of sleeping
     * 100 ms, then acts for the player holding the turn.
     */
    public void spinCategory(){

            if (canSpin==false) return;

            final MediaPlayer mediaPlayer;
            mediaPlayer=MediaPlayer.create(activity,R.raw.dicesss);
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
            declineArrows.cancelAnimation();
            acceptArrows.cancelAnimation();
            declineArrows.setVisibility(View.GONE);
            acceptArrows.setVisibility(View.GONE);
            // Cleared before the thread starts, so a second tap during the spin returns at the
            // guard above.
            canSpin=false;

            if (turnInfoContainer.getAlpha()==0){
                turnInfoContainer.setAlpha(1);
            }

            spinRunnable = new Runnable() {
                public void run() {
                    Random rand = new Random();
                    // nextInt(6) yields 0 to 5, so a spin lasts 20 to 25 ticks, about 2 to 2.5
                    // seconds.
                    int ticks = rand.nextInt(6)+20;
                    Log.e("spins",""+ticks);
                    categoryCounter=0;
                    for (int i = 1; i <= ticks; i++) {

                        // Each tick has its own try block, so a failure in one tick is logged and
                        // the loop goes on with the next.
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // a board left meanwhile (back accepted) plays on no more
                                    if (!isAdded()) return;
                                    // The counter wraps on the UI thread that also increments it,
                                    // so it is within 0..5 at each switch.
                                    if (categoryCounter>5){
                                        categoryCounter=0;
                                    }
                                    Log.e("category",""+categoryCounter);
                                    switch(categoryCounter){
                                        case 0:
                                            category.setImageResource(R.drawable.icon_movie);
                                            turnInfo.setText(getString(R.string.actors));break;
                                        case 1:
                                            category.setImageResource(R.drawable.icon_science);
                                            turnInfo.setText(getString(R.string.scientists));break;
                                        case 2:
                                            category.setImageResource(R.drawable.icon_music);
                                            turnInfo.setText(getString(R.string.musicians));break;
                                        case 3:
                                            category.setImageResource(R.drawable.icon_business);
                                            turnInfo.setText(getString(R.string.businessmen));break;
                                        case 4:
                                            category.setImageResource(R.drawable.icon_sport);
                                            turnInfo.setText(getString(R.string.athletes));break;
                                        case 5:
                                            category.setImageResource(R.drawable.icon_crown);
                                            turnInfo.setText(getString(R.string.models));break;
                                    }

                                    // Advanced after the face is drawn, so the counter always runs
                                    // one ahead of the visible face.
                                    categoryCounter++;


                                }
                            });
                            if (i==ticks){

                                // Runnables posted to the UI thread run in posting order, so this
                                // one sees the counter left by the final face change.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A nonzero value makes showTurn only record the dice and
                                        // refresh the player row. It also keeps "who" from
                                        // starting another spin.
                                        showTurn(categoryCounter,false);

                                    }
                                });

                                // Pauses before acting on the result.
                                Thread.sleep(200);
                                for (Player p : tournament.getPlayers()) {
                                    if (p.isTurn()) {
                                        // The looping sound is stopped and released only once a
                                        // player with the turn is found.
                                        mediaPlayer.stop();
                                        mediaPlayer.release();

                                        // The player named "who" is played automatically; any
                                        // other name waits for a question.
                                        if (p.getUser().getUserName().toLowerCase().equals("who")) {



                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isAdded()) return;
                                                    Random r = new Random();
                                                    double rand = r.nextDouble();
                                                    // rd falls in [0, 6), its integer part is 0 to 5, so
                                                    // advance is 6 to 1. For example, rd 4.7 gives 4 and
                                                    // an advance of 2. The clamps that follow keep the
                                                    // value within 0 to 6.
                                                    double rd = 0 + rand * (6 - 0);
                                                    Log.e("rd",""+(int)rd);
                                                    int advance=6-(int)rd;
                                                    advance=advance<0?0:advance;
                                                    advance=advance>6?6:advance;
                                                    activity.tournamentFragment.advancePlayers(advance);
                                                }
                                            });


                                        } else {



                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                     if (!isAdded()) return;
                                                     // Reads categoryCounter when the runnable runs,
                                                     // which after the final tick is the category id 1 to
                                                     // 6.
                                                     onCategorySelected(categoryCounter);
                                                }
                                            });


                                        }
                                    }
                                }
                            }else{
                                Thread.sleep(100);
                            }
                        }catch (Throwable throwable) {
                            // InterruptedException from the sleeps also ends up here and is only
                            // logged.
                            Log.e("Error2", throwable.getMessage() + "");
                        }
                    }
                }
            };
            Thread thread = new Thread(spinRunnable);
            thread.start();
    }

    /**
     * Sets up the screen. It loads the user or falls back to a guest, fills the header, wires both
     * lists, sizes the board, derives the cell geometry, builds a two-player tournament and
     * finally shows RollDicesFragment. Views bound in onCreateView, which runs earlier in the
     * lifecycle, are used throughout.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!isAdded())
            return;
        activity = (MainActivity) getActivity();

        user = getToken(activity);

        // Without a stored token a guest user is used, and the coin, level and success header is
        // not filled.
        if (user == null) {
            user =getGuest(activity);
        }else{
            activity.utls.showCoin(user, coin);
            activity.utls.showLevel(user, cup);
            activity.utls.showSuccess(user, success);
            if (user != null) {
                // "free" gets the silver coin icon and "pro" the gold one. Other types keep the
                // icon from the layout.
                if (user.getUserType().toLowerCase().equals("free"))
                    iconCoin.setImageResource(R.drawable.icon_coin_silver);
                else if (user.getUserType().toLowerCase().equals("pro"))
                    iconCoin.setImageResource(R.drawable.icon_coin);
            }
        }


        Drawable chatIcon=chat.getBackground();
        // SRC mode paints the filter colour in place of the background's own colours, leaving the
        // chat button a flat gray.
        chatIcon.setColorFilter(Color.parseColor("#ACABAB"), PorterDuff.Mode.SRC);
        chat.setBackground(chatIcon);

        playerAdapter = new PlayerAdapter(activity, "PLAY");
        messageAdapter = new MessageAdapter(activity, user);
        // Initial deck; onCategorySelected later replaces it with the dashboard's.
        questionSave=getQuestions(activity);
        messages = new ArrayList<>();

        profilesLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        messageLayoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager
                .VERTICAL,true);

        categories=new ArrayList<>();
        Category category=new Category();
        category.setId(1);
        category.setName(getString(R.string.actors));
        categories.add(category);
        category=new Category();
        category.setId(2);
        category.setName(getString(R.string.scientists));
        categories.add(category);
        category=new Category();
        category.setId(3);
        category.setName(getString(R.string.musicians));
        categories.add(category);
        category=new Category();
        category.setId(4);
        category.setName(getString(R.string.businessmen));
        categories.add(category);
        category=new Category();
        category.setId(5);
        category.setName(getString(R.string.athletes));
        categories.add(category);
        category=new Category();
        category.setId(6);
        category.setName(getString(R.string.writers));
        categories.add(category);



        profilesRecycler.setLayoutManager(profilesLayoutManager);
        profilesRecycler.setAdapter(playerAdapter);
        messageRecycler.setLayoutManager(messageLayoutManager);
        messageRecycler.setAdapter(messageAdapter);


        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth  = size.x;


        // The board is a square as wide as the screen, centred in its parent.
        RelativeLayout.LayoutParams boardParams= new RelativeLayout.LayoutParams(screenWidth,screenWidth);
        boardParams.addRule(RelativeLayout.CENTER_VERTICAL);
        boardParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        board.setLayoutParams(boardParams);

        density=getResources().getDisplayMetrics().density;

        Log.e("density",""+screenWidth/9+" "+density);
        // With a 1080-pixel width and density 3, cellSize is (1080 - 60) / 9 = 113 and startX is
        // 1080 - (45 + 113) = 922. startY is 1080 - (226 + 45 + 113) = 696, and offset is 113 - 15
        // = 98.
        cellSize=((screenWidth-(int)(20*density))/ 9);
        startX =(screenWidth-((int)(15*density)+cellSize));
        startY =(screenWidth-(cellSize*2+((int)(15*density)+cellSize)));
        offset =(cellSize -(int)(5*density));


        // One status object, shared by both players.
        PlayerStatus ps=new PlayerStatus();
        ps.id = 4;
        ps.name = "accept";

        // Neither player has the turn yet, so advanceTurn and showTurn change nothing until some
        // player's turn flag is set.
        tournament=new Tournament();
        List<Player> players=new ArrayList<>();
        final Player ppl= new Player();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        }else{
            // The avatar is built only on API 21 and up, matching toBitmap's VectorDrawable
            // branch.
            Bitmap avatar=toBitmap(getContext(), R.drawable.icon_profile_mini);
            avatar=cropToSquare(avatar);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 60 has no effect.
            avatar.compress(Bitmap.CompressFormat.PNG, 60, stream);
            User u=new User();
            ppl.setUser(u);
            // Stored as Base64 without padding; loadProfileImage decodes this string when drawing
            // the avatar.
            ppl.getUser().setProfileStr(Base64.encodeToString(stream.toByteArray(), Base64.NO_PADDING));
        }

        ppl.setTurn(false);
        ppl.setDices(0);

            // A demo login keeps the placeholder user with the generated avatar and the name
            // Guest. Any other login replaces it with the real user, so the generated avatar is
            // dropped.
            if (user.getLogin().getLoginType().toLowerCase().equals("demo")) {
                ppl.getUser().setUserName("guest");
                ppl.getUser().setName("Guest");
            }else{
                ppl.setUser(user);
            }
        ppl.setId(1);
        // Slot 1 decides which of the four player views refreshStartingPositions moves for this
        // player.
        ppl.setPositionStarting(1);
        ppl.setX(startX);
        ppl.setY(startY);
        ppl.setStarting(0);
        ppl.setStatus(ps);

        players.add(ppl);

        final Player who= new Player();
        who.setUser(new User());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        }else{
            Bitmap avatar=toBitmap(getContext(), R.drawable.icon_who_profile);
            avatar=cropToSquare(avatar);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            avatar.compress(Bitmap.CompressFormat.PNG, 60, stream);
            who.getUser().setProfileStr(Base64.encodeToString(stream.toByteArray(), Base64.NO_PADDING));
        }
        who.setTurn(false);
        who.setDices(0);
        // The lowercase name "who" is what spinCategory, showTurn and refreshStartingPositions
        // test to treat this player as automatic.
        who.getUser().setUserName("who");
        who.getUser().setName("WHO");
        who.getUser().setUserType("free");
        who.setId(2);
        who.setPositionStarting(2);
        who.setX(startX);
        who.setY(startY);
        who.setStarting(0);
        who.setStatus(ps);
        players.add(who);
        tournament.setId(1);
        tournament.setPlayers(players);
        // The dice-rolling screen is stacked over this one as soon as the board is ready.
        activity.rollDicesFragment = new RollDicesFragment();
        activity.addFragment(R.id.content,  activity.rollDicesFragment,
                 activity.fragmentManager, "RollDices", true);
    }

    /**
     * Centre-crops to a square whose side is the shorter edge. 100 by 60 gives cropW 20, cropH 0
     * and a 60 by 60 result. A square input is returned as the same instance.
     */
    public Bitmap cropToSquare(Bitmap bitmap){
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == height) return bitmap;
        int newWidth = (height > width) ? width : height;
        // Reduces to width when height is larger, otherwise to height, so the crop is always the
        // shorter edge.
        int newHeight = (height > width)? height - ( height - width) : height;
        int cropW = (width - height) / 2;
        cropW = (cropW < 0)? 0: cropW;
        int cropH = (height - width) / 2;
        cropH = (cropH < 0)? 0: cropH;
        Bitmap cropImg = Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight);

        return cropImg;
    }

    /**
     * Acts on every player holding the turn. It fades in the dice and turn-info containers if
     * hidden, then records dices on the player and refreshes its row. A dices of 0 marks the start
     * of a turn and is passed by advanceTurn. The spin passes 1 to 6 and gets only the record and
     * refresh.
     */
    public void showTurn(int dices,boolean isFirst){
        for (int i = 0; i < tournament.getPlayers().size(); i++) {

            if (tournament.getPlayers().get(i).isTurn()) {

                if (diceContainer.getAlpha()==0){
                    AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(activity,
                            R.animator.show_animator);
                    set.setTarget(diceContainer);
                    set.start();
                }

                if (turnInfoContainer.getAlpha()==0){
                    AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(activity,
                            R.animator.show_animator);
                    set.setTarget(turnInfoContainer);
                    set.start();
                }

                if (!tournament.getPlayers().get(i).getUser().getUserName().toLowerCase().equals("who")){

                    // The clock sound and vibration announce a new turn only when advanceTurn
                    // calls this, since the spin passes false.
                    if (isFirst){
                        MediaPlayer mediaPlayer;
                        mediaPlayer = MediaPlayer.create(activity, R.raw.clock);
                        mediaPlayer.setVolume(0.2f,0.2f);
                        mediaPlayer.setOnCompletionListener(activity.releaseOnCompletion);
                        mediaPlayer.start();
                        activity.vibrate();
                    }


                    isMyTurn=true;
                    // Start of the local player's turn: a question-mark face, looping accept and
                    // decline arrows, and a turn message.
                    if (dices == 0) {
                        category.setImageResource(R.drawable.icon_question);
                        declineArrows.setVisibility(View.VISIBLE);
                        acceptArrows.setVisibility(View.VISIBLE);
                        declineArrows.setAnimation("decline-arrows.json");
                        declineArrows.setRepeatCount(LottieDrawable.INFINITE);
                        declineArrows.playAnimation();
                        acceptArrows.setAnimation("accept-arrows.json");
                        acceptArrows.setRepeatCount(LottieDrawable.INFINITE);
                        acceptArrows.playAnimation();
                        addMessage(tournament.getPlayers().get(i),getString(R.string.turn_for)+" "+tournament.getPlayers().get(i).getUser().getName());

                        // The "your turn" prompt is shown only while the player is still at
                        // position 0; otherwise the turn-info container is hidden.
                        if (tournament.getPlayers().get(i).getPosition() == 0){
                            turnInfo.setText(getString(R.string.your_turn_play));
                            if (turnInfoContainer.getAlpha()==0)
                                turnInfoContainer.setAlpha(1);
                        }else{
                            if (turnInfoContainer.getAlpha()==1)
                                turnInfoContainer.setAlpha(0);
                        }
                    }
                }else{
                    isMyTurn=false;
                    if (dices == 0) {
                        category.setImageResource(R.drawable.icon_question);
                        addMessage(tournament.getPlayers().get(i),getString(R.string.turn_for)+" "+tournament.getPlayers().get(i).getUser().getName());
                        if (tournament.getPlayers().get(i).getPosition() == 0){
                            if (turnInfoContainer.getAlpha()==0)
                                turnInfoContainer.setAlpha(1);
                            turnInfo.setText(getString(R.string.turn_for)+" "+tournament.getPlayers().get(i).getUser().getName());
                        }else{
                            if (turnInfoContainer.getAlpha()==1)
                                turnInfoContainer.setAlpha(0);
                        }
                        // "who" spins on its own. If a spin is still marked running, canSpin makes
                        // this a no-op.
                        spinCategory();
                    }
                }
                tournament.getPlayers().get(i).setDices(dices);
                playerAdapter.updatePlayer(i,tournament.getPlayers().get(i));
            }

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tournament, container, false);
        // Binds every @BindView field to this view; onActivityCreated relies on the binding being
        // done first.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Animates the named float property from its current value to value over animDuration,
     * fire-and-forget.
     */
    public  void animateProperty(RelativeLayout view,String property,int value){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, value);
        animator.setDuration(animDuration);
        animator.start();
    }

    public void showBackDialog(){
            activity.dialogBackFragment =
                    new DialogBackFragment();
            activity.addFragmentWithAnimation(R.id.content,
                    activity.dialogBackFragment,
                    activity.fragmentManager,
                    "back", true);
    }

    /**
     * The dice container spins the category dice, but only while the turn is the local player's;
     * on the turn of "who" showTurn starts the spin by itself.
     */
    public void dice_container(){
        if (isMyTurn)
            spinCategory();
    }

    public void container(){
    }

    /**
     * The back button does what the system back does on this screen: MainActivity.onBackPressed
     * plays the click and asks through showBackDialog before leaving.
     */
    public void back(){
        activity.onBackPressed();
    }

    /**
     * Draws a player's avatar as a circle from the Base64 string set in onActivityCreated, or the
     * default profile icon when there is none.
     */
    public void loadProfileImage(ImageView img,Player p) {

        if (p.getUser().getProfileStr() != null) {
            Bitmap theBitmap = activity.utls.decodeToImageOffer(p.getUser().getProfileStr(), 100);
            androidx.core.graphics.drawable.RoundedBitmapDrawable dr = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(activity.getResources(), theBitmap);
            dr.setCircular(true);
            img.setImageDrawable(dr);
        } else {
            img.setImageResource(R.drawable.icon_profile);
        }
    }

    /**
     * Hides the third and fourth player views when there are fewer players. It then moves each
     * player with a nonzero starting value to that start slot, using the view chosen by its
     * positionStarting. "who" is drawn at 0.8 alpha and others fully opaque. Unlike the lowercased
     * checks elsewhere, the name match here is case-sensitive.
     */
    public void refreshStartingPositions(boolean anim){
        if (tournament.getPlayers().size()<4){
            playerFour.setVisibility(View.GONE);
        }
        if (tournament.getPlayers().size()<3){
            playerThree.setVisibility(View.GONE);
        }

        for (Player player:tournament.getPlayers()){
            if (player.getStarting()==0) continue;

            RelativeLayout r=null;
            switch (player.getPositionStarting()){
                case 1:
                    if (!player.getUser().getUserName().equals("who"))
                        this.player.setAlpha(1);
                    else
                        this.player.setAlpha((float) 0.8);
                    r=this.player;break;
                case 2:
                    if (!player.getUser().getUserName().equals("who"))
                        playerTwo.setAlpha(1);
                    else
                        playerTwo.setAlpha((float) 0.8);
                    r=playerTwo;break;
                case 3:
                    if (!player.getUser().getUserName().equals("who"))
                        playerThree.setAlpha(1);
                    else
                        playerThree.setAlpha((float) 0.8);
                    // The break ends the case either way; r is set only when the view is visible,
                    // and a null r skips the player.
                    if (playerThree.getVisibility()==View.VISIBLE)
                        r=playerThree;break;
                case 4:
                    if (!player.getUser().getUserName().equals("who"))
                            playerFour.setAlpha(1);
                    else
                            playerFour.setAlpha((float) 0.8);
                    if (playerFour.getVisibility()==View.VISIBLE)
                        r=playerFour;break;
            }

            if (r==null) continue;
            placePlayerView(r,player.getStarting(),anim);
        }
    }

    /**
     * Start slots form a 2 by 2 block: slot 1 at (startX, startY), 2 one offset left, 3 one offset
     * left and up, and 4 one offset up. With the example numbers, slot 3 is at (824, 598). The
     * animated path moves only the translation axes listed for each slot. The other path also sets
     * a 30 dp size. Values outside 1 to 4 do nothing.
     */
    public void placePlayerView(RelativeLayout r,int start,boolean anim){

        switch (start){
            case 1:
                if (anim){
                    animateProperty(r,"translationX",startX);
                }
                else{
                    r.setLayoutParams(new RelativeLayout.LayoutParams((int)(density *30), (int)(density *30)));
                    r.setX(startX);
                    r.setY(startY);
                }
                break;
            case 2:
                if (anim){
                    animateProperty(r,"translationX",startX-offset);
                }
                else{
                    playerTwo.setLayoutParams(new RelativeLayout.LayoutParams((int)(density *30), (int)(density *30)));
                    playerTwo.setX(startX-offset);
                    playerTwo.setY(startY);
                }
                break;
            case 3:
                if (anim){
                    animateProperty(r,"translationX",startX-offset);
                    animateProperty(r,"translationY",startY-offset);
                }
                else{
                    playerThree.setLayoutParams(new RelativeLayout.LayoutParams((int)(density *30), (int)(density *30)));
                    playerThree.setX(startX-offset);
                    playerThree.setY(startY-offset);
                }
                break;
            case 4:
                if (anim) {
                    animateProperty(r, "translationY", startY-offset);
                }
                else{
                    playerFour.setLayoutParams(new RelativeLayout.LayoutParams((int)(density *30), (int)(density *30)));
                    playerFour.setX(startX);
                    playerFour.setY(startY-offset);
                }
                break;
        }
    }

    /**
     * Passes the turn from the first player holding it to the next index, wrapping past the end.
     * With two players, index 1 gives j = 2, which equals the size and so becomes 0. It then
     * announces the new turn through showTurn with 0 dice.
     */
    public void advanceTurn(){

        for (int i = 0; i < tournament.getPlayers().size(); i++){
            if (tournament.getPlayers().get(i).isTurn()) {
                tournament.getPlayers().get(i).setTurn(false);
                playerAdapter.updatePlayer(i,tournament.getPlayers().get(i));
                int j = i+1;
                if(j == tournament.getPlayers().size()){
                    j=0;
                }
                tournament.getPlayers().get(j).setTurn(true);
                playerAdapter.updatePlayer(j,tournament.getPlayers().get(j));
                break;
            }
        }
        showTurn(0,true);
    }


}
