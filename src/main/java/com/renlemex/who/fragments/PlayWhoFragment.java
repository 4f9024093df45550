/*
 * Runs one timed picture question: the question whose category id equals the TYPE argument is
 * taken from the passed QuestionSave, and its four answers fill the buttons. Its image sits behind
 * a 4x4 grid whose tiles uncover it piece by piece. onCreateView binds the views and builds the
 * tile grid that onActivityCreated then fills; onActivityCreated slices the image, orders the
 * reveals, sets cost and time limit, and starts a CountdownTask thread and a looping chronometer
 * sound. Both answer handlers store a RequestReply on the question and call resolveAnswer, which
 * after 500 ms updates either the "mono" tournament or the multiplayer one.
 */
package com.renlemex.who.fragments;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.models.Player;
import com.renlemex.who.models.Question;
import com.renlemex.who.models.QuestionSave;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;
import com.renlemex.who.models.request.RequestReply;

import com.renlemex.who.utls.Storage;
import app.model.Answer;
import app.model.QuestionAnswer;

import app.game.CountdownTask;
import app.game.GameDataFragment;

import java.util.HashMap;
import java.util.List;

public class PlayWhoFragment extends GameDataFragment {

    @BindView(R.id.option_more)
    public ImageButton optionMore;
    @BindView(R.id.part)
    public ImageButton part;
    @BindView(R.id.part_info)
    public RelativeLayout partInfo;
    @BindView(R.id.steps)
    public TextView steps;

    @BindView(R.id.chronometer)
    public TextView chronometer;
    @BindView(R.id.answer_one)
    public Button one;
    @BindView(R.id.answer_two)
    public Button two;
    @BindView(R.id.answer_three)
    public Button three;
    @BindView(R.id.answer_four)
    public Button four;
    @BindView(R.id.image)
    public ImageView image;

    /**
     * Tile views indexed [row][column], filled in onCreateView; tile number n sits at [n / 4][n %
     * 4], so 0, 3, 12 and 15 are the corners.
     */
    public ImageView[][] tileViews;
    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;

    /**
     * Coins needed for optionMore in multiplayer: 2 for a "free" user, 1 for "pro", and 0 for any
     * other user type.
     */
    public int coinCost;
    /**
     * Set to timeLimit just before the countdown starts and read by resolveAnswer, where a zero
     * value together with a zero-step result picks the alarm sound; both answer handlers reset it
     * to 0 afterwards.
     */
    public int secondsElapsed = 0;
    /**
     * Seconds given for the question: 10 by default, 15 for a "pro" user in multiplayer; it must
     * be settled before secondsElapsed is copied from it.
     */
    public int timeLimit = 10;

    public Bitmap[][] tileBitmaps;
    /**
     * Order in which the 16 tiles are uncovered; entries 0 to 3 are fixed to the corners and
     * entries 4 to 15 are drawn at random.
     */
    public int[] shuffleOrder;
    /**
     * Number of shuffleOrder entries already uncovered, which is also the index of the next one;
     * it is 4 after the corners and 6 once onActivityCreated has revealed two more.
     */
    public int revealedCount;
    public int initialSteps = 6;

    public Tournament tournament;
    public String tournamentType;
    public boolean active = true;
    public Thread timerThread;
    public Runnable timerRunnable;
    public MediaPlayer chronometerSound;

    public MainActivity activity;
    public Question question;
    public QuestionSave questionSave;
    public User user;
    public boolean answered;
    public int type;


    /**
     * From the answer handlers, steps is 6 for a right answer and 0 for a wrong one; it picks the
     * sound now and, later, how far players move. The parameter shadows the steps TextView, and
     * the delayed Runnable uses the parameter.
     */
    public void resolveAnswer(int steps) {
        if (steps == 0) {
            if (secondsElapsed == 0) {
                MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.alarmm);
                mediaPlayer.setOnCompletionListener(activity.releaseOnCompletion);
                mediaPlayer.start();
            } else {
                activity.playErrorSound();
            }
        } else {
            activity.playSucessSound();
        }

        // The board update runs 500 ms later on the thread that created this Handler; it first
        // stops the chronometer sound and pops this fragment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chronometerSound.stop();
                getFragmentManager().popBackStack();
                if(tournamentType.equals("mono")) {
                    TournamentFragment tournamentFragment = activity.tournamentFragment;
                    // q keeps the answered question because the loop variable below shadows the
                    // question field; every entry with a matching id is disabled and replaced on
                    // the dashboard, since the loop does not stop at the first match.
                    Question q = question;
                    for (int i = 0; i < tournamentFragment.questionSave.getQuestions().size(); i++) {
                        Question question = tournamentFragment.questionSave.getQuestions().get(i);
                        if (q.getId() == question.getId()) {
                            tournamentFragment.questionSave.getQuestions().get(i).setDisable(true);
                            tournamentFragment.activity.dashboardFragment.replaceQuestion(q.getId(), false);
                        }
                    }
                    activity.tournamentFragment.advancePlayers(steps);

                } else {
                    MultiTournamentFragment multiTournamentFragment = activity.multiTournamentFragment;
                    Question q = question;
                    // Only a reply with steps above 0, as onCorrectAnswer sets, raises the user's
                    // question count; the updated user is saved under "token" and handed to the
                    // dashboard, and any exception from those display calls is caught and ignored.
                    if(q.getReply().getSteps()>0)
                    {
                        multiTournamentFragment.currentUser.setQuestions((multiTournamentFragment.currentUser.getQuestions()+1));
                        Storage.save(multiTournamentFragment.mainActivity, "token", multiTournamentFragment.currentUser);
                        try {
                            multiTournamentFragment.mainActivity.dashboardFragment.token = multiTournamentFragment.currentUser;
                            multiTournamentFragment.mainActivity.dashboardFragment.showSuccess(multiTournamentFragment.mainActivity.dashboardFragment.token);
                            multiTournamentFragment.mainActivity.utls.showSuccess(multiTournamentFragment.currentUser, multiTournamentFragment.success);
                        }catch (Exception e){

                        }

                    }

                    // Unlike the mono branch, this stops at the first question with a matching id:
                    // it is disabled and given the reply, the list is saved under "question", and
                    // the reply is sent with JSON, language and token headers built from a freshly
                    // read user. movePlayers below runs whether or not a match was found.
                    for (int i = 0; i < multiTournamentFragment.questions.getQuestions().size(); i++) {
                        if(q.getId() == multiTournamentFragment.questions.getQuestions().get(i).getId()){
                            multiTournamentFragment.questions.getQuestions().get(i).setDisable(true);
                            multiTournamentFragment.questions.getQuestions().get(i).setReply(q.getReply());
                            Storage.save(multiTournamentFragment.mainActivity, "question", multiTournamentFragment.questions);
                            Log.e("question", q.getId() + "");

                            RequestReply requestReply = q.getReply();
                            multiTournamentFragment.currentUser = multiTournamentFragment.getToken(multiTournamentFragment.mainActivity);
                            multiTournamentFragment.headers = new HashMap<>();
                            // Add headers
                            multiTournamentFragment.headers.put("Content-Type", "application/json");
                            multiTournamentFragment.headers.put("language", multiTournamentFragment.mainActivity.language);
                            multiTournamentFragment.headers.put("token", multiTournamentFragment.currentUser.getLogin().getToken());

                            Log.e("Reply", "Answer=" + requestReply.getIdAnswer()+" player="+requestReply.getIdPlayer() + " " + requestReply.getSteps()+" ");
                            multiTournamentFragment.requester.replyTournament(multiTournamentFragment.headers, requestReply);

                            break;
                        }
                    }
                    activity.multiTournamentFragment.movePlayers(steps);

                }
            }
        }, 500);
    }


    /**
     * The answer is added to the dashboard's list, the reply is stored on the question and the
     * dashboard's QuestionSave is saved under "question" before resolveAnswer runs, because the
     * delayed multiplayer step reads question.getReply().
     */
    public void onCorrectAnswer(Button button, final int option) {
        final Answer answer = question.getAnswers().get(option);
        final List<QuestionAnswer> questionAnswerSaves = activity.dashboardFragment.questionSave.getQuestionAnswers();

        QuestionAnswer questionAnswer = new QuestionAnswer();
        // userId stays unset when getToken returned no user.
        if(user!=null) {
            questionAnswer.userId = user.getId();
        }
        questionAnswer.answerId = answer.id;
        questionAnswer.questionId = question.getId();
        questionAnswerSaves.add(questionAnswer);

        RequestReply requestReply = new RequestReply();
        // A right answer is worth initialSteps, 6; part is 6 minus the tiles revealed, so with the
        // six uncovered at start it is 0, and each further reveal lowers it by one.
        requestReply.setSteps((initialSteps));
        requestReply.setPart(6-revealedCount);
        requestReply.setSeconds(secondsElapsed);
        requestReply.setIdAnswer(answer.id);
        // The reply names the first player whose turn flag is set; if none is, idPlayer is left
        // unset.
        for (Player p:tournament.getPlayers()) {
            if (p.isTurn()){
                requestReply.setIdPlayer(p.getId());
                Log.e("player", p.getId()+" "+p.getUser().getName());
                break;
            }
        }
        Log.e("reply", "steps="+initialSteps+" part="+requestReply.getPart()+" seconds="+secondsElapsed+" player="+requestReply.getIdPlayer()+" answer="+answer.id);
        question.setReply(requestReply);
        activity.dashboardFragment.questionSave.setQuestionAnswers(questionAnswerSaves);
        Storage.save(activity, "question", activity.dashboardFragment.questionSave);

        button.setBackgroundResource(R.drawable.bg_green_all);
        button.setTextColor(activity.getResources().getColor(R.color.white));
        resolveAnswer(initialSteps);

        // Reset only after resolveAnswer, which has already read it.
        secondsElapsed = 0;
    }

    /**
     * A wrong answer only builds a zero-step reply on the question; unlike onCorrectAnswer it adds
     * nothing to the dashboard's answer list and saves nothing. The pressed button turns red and
     * is disabled.
     */
    public void onWrongAnswer(Button button, final int option) {
        final Answer answer = question.getAnswers().get(option);

        RequestReply requestReply = new RequestReply();
        requestReply.setSteps(0);
        requestReply.setPart(6-revealedCount);
        requestReply.setSeconds(secondsElapsed);
        requestReply.setIdAnswer(answer.id);
        for (Player p:tournament.getPlayers()) {
            if (p.isTurn()){
                requestReply.setIdPlayer(p.getId());
                break;
            }
        }

        question.setReply(requestReply);
        button.setBackgroundResource(R.drawable.bg_red_all);
        button.setTextColor(activity.getResources().getColor(R.color.white));
        button.setEnabled(false);
        // resolveAnswer reads secondsElapsed before the reset below: if it is already 0 the alarm
        // plays, otherwise the error sound.
        resolveAnswer(0);

        secondsElapsed = 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            activity = (MainActivity) getActivity();
            user = getToken(activity);
            if (getArguments() != null) {
                questionSave = (QuestionSave) getArguments().getSerializable("QUESTION");
                type = getArguments().getInt("TYPE");
                // tournamentType must be set: "mono" selects activity.tournamentFragment and any
                // other value activity.multiTournamentFragment, both here and in resolveAnswer.
                tournamentType = getArguments().getString("TOURNAMENT");
            }
            Player player = null;
            if (tournamentType.equals("mono")){
                tournament = activity.tournamentFragment.tournament;
                for (Player p: tournament.getPlayers()) {
                    if (p.isTurn()){
                        player = p;
                        break;
                    }
                }
            }else{
                tournament = activity.multiTournamentFragment.tournament;
                for (Player p: tournament.getPlayers()) {
                    if (p.isTurn()){
                        player = p;
                        break;
                    }
                }
            }
            // partInfo is passed to utls.show only when the player whose turn it is sits at
            // position 0.
            if(player!=null) {
                if (player.getPosition() == 0) {
                    activity.utls.show(partInfo);
                }
            }
            if (questionSave != null) {
                for (Question q : questionSave.getQuestions()) {
                    // The first question whose category id equals TYPE is used; if none matches,
                    // question stays null and the block below is skipped.
                    if (type == q.getCategory().getId()){
                        question = q;
                        break;
                    }
                }
            }
            if (question != null) {
                steps.setText(initialSteps+"");

                image.setImageBitmap(activity.utls.decodeToImageOffer(question.getImageStr(), 500));
                one.setText(question.getAnswers().get(0).text);
                two.setText(question.getAnswers().get(1).text);
                three.setText(question.getAnswers().get(2).text);
                four.setText(question.getAnswers().get(3).text);

                Bitmap imageBitmap = activity.utls.decodeToImageOffer(question.getImageStr(), 500);
                // The ImageView shows only this 10x10 copy, scaled without filtering; the
                // full-size bitmap goes to the tiles.
                Bitmap hiddenBitmap = Bitmap.createScaledBitmap(imageBitmap, 10, 10, false);

                Bitmap[][] imageBitmaps = new Bitmap[4][4];
                // Integer division drops leftover pixels: a 502-pixel-wide image gives 125-pixel
                // tiles, and its last 2 columns are never shown.
                int x = imageBitmap.getWidth() / 4;
                int y = imageBitmap.getHeight() / 4;

                for (int i = 0; i < 4; i++)
                    for (int j = 0; j < 4; j++)
                        imageBitmaps[i][j] = Bitmap.createBitmap(imageBitmap, j * x, i * y, x, y);
                this.tileBitmaps = imageBitmaps;

                image.setImageBitmap(hiddenBitmap);
                // The four corners are uncovered at once to match the fixed first four entries of
                // shuffleOrder, so revealedCount starts at 4.
                tileViews[0][0].setBackground(null);
                tileViews[0][0].setImageBitmap(imageBitmaps[0][0]);
                tileViews[0][3].setBackground(null);
                tileViews[0][3].setImageBitmap(imageBitmaps[0][3]);
                tileViews[3][0].setBackground(null);
                tileViews[3][0].setImageBitmap(imageBitmaps[3][0]);
                tileViews[3][3].setBackground(null);
                tileViews[3][3].setImageBitmap(imageBitmaps[3][3]);
                revealedCount = 4;

                shuffleOrder = new int[16];
                shuffleOrder[0] = 0;
                shuffleOrder[1] = 3;
                shuffleOrder[2] = 12;
                shuffleOrder[3] = 15;

                int random;
                for (int i = 4; i< 16; i++) {
                    random = randomTileIndex(1, 16);
                    shuffleOrder[i] = random;
                }
                // When entry i equals another entry it is redrawn and i is set back to 4; the rest
                // of that inner pass then checks entry 4, and the outer loop carries on from 5.
                // With twelve candidate tiles for twelve slots, a tail without repeats is a
                // permutation of the non-corner tiles.
                for (int i = 4; i<16; i++){
                for (int j=0; j < 16; j++) {
                    if ((shuffleOrder[i] == shuffleOrder[j]) && (i!=j)){
                        random = randomTileIndex(1, 16);
                        shuffleOrder[i] = random;
                        i=4;
                    }
                }
                }
                for (int y1 = 0; y1 < 16; y1++) {
                    Log.e("Random", ""+shuffleOrder[y1]);
                }


                // For "mono", optionMore is greyed and disabled while tournamentFragment.ready is
                // false, and no coin cost applies.
                if(tournamentType.equals("mono")){
                    if (!activity.tournamentFragment.ready){
                        optionMore.setBackground(getResources().getDrawable(R.drawable.bg_gray_all));
                        optionMore.setEnabled(false);
                    }

                }else{
                    if (user.getUserType().toLowerCase().equals("free")){
                        coinCost = 2;
                    }else if (user.getUserType().toLowerCase().equals("pro")){
                        coinCost = 1;
                        timeLimit = 15;
                    }if (user.getCoins()<coinCost){
                        optionMore.setBackground(getResources().getDrawable(R.drawable.bg_gray_all));
                        optionMore.setEnabled(false);
                    }
                }

            }
            // Two more tiles are uncovered so play starts with six visible; this needs
            // shuffleOrder and tileBitmaps, which are set only when a question was found.
            for (int y = 0; y < 2; y++) {
                revealNextTile();
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // The countdown starts from timeLimit, so the pro value of 15 must already be in
            // place; CountdownTask gets this fragment and runs on its own thread.
            secondsElapsed = timeLimit;
            //Runnable
            timerRunnable = new CountdownTask(this);
            //Running Thread
            timerThread = new Thread((timerRunnable));
            timerThread.start();

            // The looping sound is stopped in resolveAnswer's delayed step and released in
            // onDestroy.
            chronometerSound = MediaPlayer.create(activity, R.raw.chronometer);
            chronometerSound.start();
            chronometerSound.setLooping(true);

        }
    }

    public static PlayWhoFragment newInstance(String tournamentType, int type, QuestionSave questionSave) {
        PlayWhoFragment fragment = new PlayWhoFragment();
        Bundle args = new Bundle();
        args.putSerializable("QUESTION", questionSave);
        // tournamentType is stored with putSerializable and read back with getString, which works
        // because the stored object is a String.
        args.putSerializable("TOURNAMENT", tournamentType);
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    public PlayWhoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_play_who, container, false);
        ButterKnife.bind(this, view);

        // The tiles have ids of their own, one to sixteen; the answer buttons bound above are
        // answer_one to answer_four.
        tileViews = new ImageView[4][4];
        tileViews[0][0] = view.findViewById(R.id.one);
        tileViews[0][1] = view.findViewById(R.id.two);
        tileViews[0][2] = view.findViewById(R.id.three);
        tileViews[0][3] = view.findViewById(R.id.four);

        tileViews[1][0] = view.findViewById(R.id.five);
        tileViews[1][1] = view.findViewById(R.id.six);
        tileViews[1][2] = view.findViewById(R.id.seven);
        tileViews[1][3] = view.findViewById(R.id.eights);

        tileViews[2][0] = view.findViewById(R.id.nine);
        tileViews[2][1] = view.findViewById(R.id.ten);
        tileViews[2][2] = view.findViewById(R.id.eleven);
        tileViews[2][3] = view.findViewById(R.id.twelve);

        tileViews[3][0] = view.findViewById(R.id.thirteen);
        tileViews[3][1] = view.findViewById(R.id.fourteen);
        tileViews[3][2] = view.findViewById(R.id.fifteen);
        tileViews[3][3] = view.findViewById(R.id.sixteen);


        return view;
    }

    /**
     * Turns off all four answer buttons plus optionMore and part; the timer thread and the
     * chronometer sound keep running.
     */
    public void disableButtons(){
        one.setEnabled(false);
        two.setEnabled(false);
        three.setEnabled(false);
        four.setEnabled(false);
        optionMore.setEnabled(false);
        part.setEnabled(false);

    }

    /**
     * With startNumber 1 and endNumber 16 the draw is 16 - 16r for r in [0,1), so the floor is 0
     * to 15, and 16 only when r is exactly 0. The loop redraws on 0, 3, 12 and 15, the corner
     * tiles, which leaves 1, 2, 4 to 11, 13 and 14.
     */
    public int randomTileIndex(int startNumber, int endNumber) {
        int position = 0;
        while ((position == 0) || (position == 3) || (position == 12) || (position == 15)) {
            double random = (Math.random()*(startNumber-(endNumber+1))+endNumber);
            position = (int) Math.floor(random);
        }
        return position;
    }

    /**
     * Uncovers the tile named by shuffleOrder[revealedCount]: tile 9, for example, falls in 8 to
     * 11 and shows tileBitmaps[2][1] in tileViews[2][1]. A value outside 0 to 15 matches no branch
     * but still advances the count.
     */
    public void revealNextTile() {
        int tile = shuffleOrder[revealedCount];
        Log.e("position", tile+" "+revealedCount);
        if (tile >= 0 && tile <= 3) {
            tileViews[0][tile].setBackground(null);
            tileViews[0][tile].setImageBitmap(tileBitmaps[0][tile]);
        }else if (tile >= 4 && tile <= 7) {
            tileViews[1][tile - 4].setBackground(null);
            tileViews[1][tile - 4].setImageBitmap(tileBitmaps[1][tile - 4]);
        }else if (tile >= 8 && tile <= 11) {
            tileViews[2][tile - 8].setBackground(null);
            tileViews[2][tile - 8].setImageBitmap(tileBitmaps[2][tile - 8]);
        }else if (tile >= 12 && tile <= 15) {
            tileViews[3][tile - 12].setBackground(null);
            tileViews[3][tile - 12].setImageBitmap(tileBitmaps[3][tile - 12]);
        }
        revealedCount++;
        // Once all 16 tiles are uncovered, the part button is greyed and disabled.
        if (revealedCount == 16) {
            part.setEnabled(false);
            part.setBackground(getResources().getDrawable(R.drawable.bg_gray_part));

        }
    }

    @Override
    public void onDestroy() {
        Log.e("Plat", "Destroy");
        animationView.cancelAnimation();
        // chronometerSound is created only in onActivityCreated, so it can still be null here.
        if (chronometerSound != null) {
            chronometerSound.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.e("Plat", "Pause");
        animationView.pauseAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("Plat", "resume");
       animationView.playAnimation();
        super.onResume();
    }

}
