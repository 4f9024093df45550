/*
 * Runs the app's home screen: it shows the player's coins, ranking position and answered-question
 * count, offers a two-entry game menu, and starts social or guest login, question, tournament,
 * coin and account-type requests through an ApiRequester that reports back to this same object as
 * its listener. Results are kept in Storage under keys such as "token", "guest", "question",
 * "tournament", "coin" and "purchase", which other methods reload rather than trusting fields.
 * Most callbacks pop the loading dialog they expect on top of the back stack. When the activity is
 * not resumed, a callback records its code, message and a tag and sets loading to -1, and onResume
 * replays it through resumeAll. Question images are downloaded in background tasks and cached as
 * Base64 JPEG strings inside the stored question set.
 */
package com.renlemex.who.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.adapters.MenuAdapter;
import com.renlemex.who.fragments.Dialogues.DialogLoginFragment;
import com.renlemex.who.fragments.Dialogues.DialogVersionFragment;
import com.renlemex.who.fragments.Multiplayer.InvitationFragment;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.fragments.Multiplayer.NewTournamentFragment;
import com.renlemex.who.models.CoinSave;
import com.renlemex.who.models.Location;
import com.renlemex.who.models.Message;
import com.renlemex.who.models.Player;
import com.renlemex.who.models.Question;
import com.renlemex.who.models.QuestionSave;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;
import com.renlemex.who.models.request.RequestLogin;
import com.renlemex.who.models.request.TournamentId;
import com.renlemex.who.utls.DownloadImageProfile;

import app.tournament.listener.TournamentListener;
import app.game.GameDataFragment;
import app.net.ApiRequester;
import app.game.core.model.ArrivalsPosition;
import app.models.MenuItem;
import com.renlemex.who.models.PurchaseRecord;
import app.model.QuestionAnswer;
import app.game.core.model.RankingData;
import app.models.requests.FirebaseTokenRequest;
import app.models.requests.TournamentPlayerRequest;
import app.models.requests.UserTypeRequest;

import com.renlemex.who.utls.Storage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the dashboard UI and as the TournamentListener passed to ApiRequester, so every
 * request started here comes back to one of the callback methods below, on the same instance.
 */
public class DashboardFragment extends GameDataFragment implements TournamentListener{

    @BindView(R.id.icon)
    public ImageView icon;

    @BindView(R.id.facebook)
    public Button facebook;



    @BindView(R.id.profile_container)
    public RelativeLayout profileContainer;

    @BindView(R.id.coin)
    public Button coin;

    @BindView(R.id.level)
    public Button level;

    @BindView(R.id.success)
    public Button success;

    @BindView(R.id.icon_coin)
    public ImageView iconCoin;

    @BindView(R.id.pro_name)
    public TextView proName;

    @BindView(R.id.pro_container)
    public RelativeLayout proContainer;

    @BindView(R.id.pro_info)
    public TextView proInfo;

    @BindView(R.id.pro)
    public LottieAnimationView pro;

    @BindView(R.id.brig)
    public LottieAnimationView brig;

    @BindView(R.id.user_container)
    public RelativeLayout userContainer;

    @BindView(R.id.menu)
    public RecyclerView menuRecycler;

    @BindView(R.id.profile)
    public ImageView profile;

    @BindView(R.id.star)
    public ImageView star;

    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;

    /**
     * Assigned in onActivityCreated; nearly every method dereferences it, so nothing here may run
     * before that step.
     */
    public MainActivity activity;
    public List<MenuItem> menus;
    /**
     * Snapshot of the stored login user; most methods reload it with getToken before use, because
     * Storage rather than this field holds the current value.
     */
    public User token;
    /**
     * Request headers, rebuilt from scratch by each request method and overwritten by the next
     * one.
     */
    public Map<String, String> header;
    public ApiRequester dashboardManager;
    public LoginResult loginResult = null;
    public boolean playBool = false;

    /**
     * Tournament code from an invitation; getTournament sends it as the "tournamentcode" header,
     * and onLogin uses it being non-null to go to the tournament instead of the menu.
     */
    public String tournament;
    public String type;
    public MenuAdapter menuAdapter;
    /**
     * True from loadQuestions until a question callback, network failure or server error clears
     * it.
     */
    public boolean questionLoading=false;
    /**
     * Menu choice waiting to be played; onLogin, onGuest and onQuestions pass it to play, and
     * failure callbacks reset it to null so a stale choice is not replayed.
     */
    public MenuItem optionSelect;
    /**
     * 1 while a login request is pending, 0 when idle, and -1 when a callback result was deferred
     * because the activity was not resumed.
     */
    public int loading=0;
    /**
     * Tag naming which deferred callback resumeAll should replay, together with the saved code and
     * messageStr.
     */
    public String loadingStr="";
    public int code;
    public String messageStr;
    /**
     * Cached question set, mirrored in Storage under "question"; null or a null question list
     * means a load is still needed.
     */
    public QuestionSave questionSave;
    public QuestionSave questionWho;

    /**
     * Used for invitation and deep-play entry; onActivityCreated reads "type" ("invited" or
     * "play") and the tournament code.
     */
    public static DashboardFragment newInstance(String tournament,String type) {
        DashboardFragment myFragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putString("tournament",tournament);
        args.putString("type",type);
        myFragment.setArguments(args);
        return myFragment;
    }


    /**
     * Used for coin updates; onActivityCreated reads only "update" and "type", parsing "update" as
     * an integer when type is "coin".
     */
    public static DashboardFragment newInstanceCoin(String update,String action,String type) {
        DashboardFragment myFragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putString("update",update);
        args.putString("action",action);
        args.putString("type",type);
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Binding an empty click handler makes the container view clickable while doing nothing.
     */
    @OnClick(R.id.container)
    public void container(){

    }

    @OnClick(R.id.level)
    public void level(){

    }

    /**
     * The pro button is only visible after loginConfig has seen a token, and sessionIn defaults a
     * missing user type to "free", so token and its type are set here. Pro users go straight to
     * the coin screen; others get the version dialog.
     */
    @OnClick(R.id.pro)
    public void pro(){
        if(token.getUserType().equals("pro")){
            record();
        }else {
            activity.playClickSound();
            DialogVersionFragment dialogVersionFragment = new DialogVersionFragment();
            activity.addFragment(R.id.content, dialogVersionFragment, activity.fragmentManager, "DialogVersion", true);
        }
    }

    /**
     * Replaces the dialog area with the coin screen and adds it to the back stack under
     * "GetCoins", so Back removes it; the pro path reaches here too and plays the click sound only
     * once.
     */
    @OnClick(R.id.record)
    public void record(){
        activity.playClickSound();
        FragmentTransaction fragmentTransaction = activity.fragmentManager.beginTransaction();
        GetCoinsFragment getCoinsFragment = new GetCoinsFragment();
        fragmentTransaction.replace(R.id.dialog_content, getCoinsFragment);
        fragmentTransaction.addToBackStack("GetCoins");
        fragmentTransaction.commit();
    }

    /**
     * Creates a fresh profile screen each time and keeps the reference on the activity.
     */
    @OnClick(R.id.profile_container)
    public void profile_container(){
        activity.playClickSound();
        activity.profileFragment=new ProfileFragment();
        activity.addFragment(R.id.content, activity.profileFragment, activity.fragmentManager, "profile", true);
    }

    @OnClick(R.id.facebook)
    public void facebook(){
        activity.playClickSound();
        activity.loginWithFacebook();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters: the activity and menu adapter exist before loadMenu, the ApiRequester exists
     * before sessionIn can start a question load, and the stored token is read before the Firebase
     * check and the argument handling.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isAdded()) {
            activity = (MainActivity) getActivity();

            menuAdapter= new MenuAdapter(this);
            GridLayoutManager manager = new GridLayoutManager(activity, 2);
            menuRecycler.setLayoutManager(manager);
            menuRecycler.setAdapter(menuAdapter);

            dashboardManager = new ApiRequester(activity,this);

            // Logs the current Firebase instance token under the "firebase" tag.
            Log.e("firebase", ""+ FirebaseInstanceId.getInstance().getToken());
            token= getToken(activity);
            if(token!=null){
                // The Firebase token is re-sent only when the stored login has none or a different
                // one; onFirebase then stores the current one, so an unchanged token is not sent
                // again on the next start.
                if(token.getLogin().getFirebase()==null||!token.getLogin().getFirebase().equals(""+FirebaseInstanceId.getInstance().getToken())){
                    firebaseReplace();
                }
            }
            loadMenu();
            sessionIn();

            // Arguments come from newInstance or newInstanceCoin; with no arguments the dashboard
            // just shows the menu.
            if(getArguments()!=null){
                type=getArguments().getString("type");
                if(type.equals("invited")){
                    invited(getArguments().getString("tournament"));
                }else if(type.equals("play")){
                    String tournament=getArguments().getString("tournament");
                    Tournament game=getTournament(activity);
                    // The ids are compared as strings, so the friend game opens only when the
                    // stored tournament has the same id as the one passed in; otherwise nothing
                    // further happens.
                    if(game!=null&&tournament.equals(""+game.getId())){
                        activity.tournamentFragment =null;
                        playFriend();
                    }
                }else if(type.equals("coin")){
                    // For example an "update" of "25" credits 25 coins through addGetCoins; a
                    // value that does not parse as an integer is caught and ignored.
                    String coin=getArguments().getString("update");
                    try {
                        addGetCoins(Integer.valueOf(coin), null);
                    }catch (Exception e){

                    }
                }
            }
        }
    }

    /**
     * Only stores the result; nothing in this class reads questionWho afterwards.
     */
    public void onQuestionsWho(int code, QuestionSave questionSaveWho) {
        questionWho=questionSaveWho;
    }

    /**
     * Without a login it opens the login dialog; the code is kept in the tournament field so that
     * onLogin can call getTournament once the login succeeds.
     */
    public void invited(String tournament){
        this.tournament=tournament;
        if(tournament!=null){
            if(token==null){
                activity.dialogLoginFragment = new DialogLoginFragment();
                activity.addFragment(R.id.content, activity.dialogLoginFragment, activity.fragmentManager, "DialogLogin", true);
            }else {
                getTournament();
            }
        }
    }
    /**
     * Requires a stored token; shows the loading dialog that onTournamentAccept or
     * onTournamentAcceptFailure pop.
     */
    public void tournamentAccept(Tournament game){
        token=getToken(activity);
        header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("token",token.getLogin().getToken());
        TournamentId tournamentId = new TournamentId();
        tournamentId.setTournamentId(game.getId());
        activity.showLoadingDialog(getString(R.string.loading));
        dashboardManager.acceptTournament(header, tournamentId);
    }
    /**
     * Sends the decline without a loading dialog, so its result needs no dialog to be popped.
     */
    public void cancelInvitation(String game){
        token=getToken(activity);
        header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("token", token.getLogin().getToken());
        TournamentPlayerRequest tournamentPlayerRequest = new TournamentPlayerRequest();
        tournamentPlayerRequest.setTournamentCode(game);
        dashboardManager.declineInvitation(header, tournamentPlayerRequest);
    }
    /**
     * Asks the server to remove this player from the tournament identified by the code; no loading
     * dialog is shown.
     */
    public void playerExit(String game){
        token=getToken(activity);
        header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("token", token.getLogin().getToken());
        TournamentPlayerRequest tournamentPlayerRequest = new TournamentPlayerRequest();
        tournamentPlayerRequest.setTournamentCode(game);
        dashboardManager.playerExit(header, tournamentPlayerRequest);
    }
    /**
     * Requires a cached question set; it reshuffles the questions through activity.utls, resets
     * the correct count to zero and clears recorded answers, then persists the result so a
     * restarted game begins from a clean state.
     */
    public void restartPlay(){
        List<Question> questions;
        questions=activity.utls.questionRandom(questionSave.getQuestions());
        questionSave.setQuestions(questions);
        questionSave.setCorrect(0);
        questionSave.setQuestionAnswers(new ArrayList<QuestionAnswer>());
        Storage.save(activity,"question",questionSave);
    }
    /**
     * Pops the loading dialog shown by getTournament first. The creator is sent to the tournament
     * screen after saving the tournament, unless one with the same id is already stored. Other
     * users see the invitation only while the tournament status id is 3; any other status shows
     * the expired message.
     */
    @Override
    public void onTournament(int code, Tournament game) {

        getFragmentManager().popBackStack();
        token=getToken(activity);
        if(game.getCreatorUser().getId()==token.getId()){
            Tournament tournament=getTournament(activity);
            if(tournament==null||tournament.getId()!=game.getId()){
                Storage.save(activity,"tournament",game);
            }
            activity.multiTournamentFragment = new MultiTournamentFragment();
            activity.addFragment(R.id.content, activity.multiTournamentFragment, activity.fragmentManager, "MultiTournament", true);
        }else {
            if(game.getStatus().getId()==3){

                // A player already listed with status id 4 skips the invitation screen and opens
                // the tournament screen directly, returning before the invitation code below runs.
                for (Player player:game.getPlayers()){
                    if(player.getUser().getId()==token.getId()&&player.getStatus().getId()==4){
                        activity.multiTournamentFragment = new MultiTournamentFragment();
                        activity.addFragment(R.id.content, activity.multiTournamentFragment, activity.fragmentManager, "MultiTournament", true);
                        return;
                    }
                }

                activity.invitationFragment=InvitationFragment.newInstance(game);
                activity.addFragment(R.id.content, activity.invitationFragment, activity.fragmentManager, "Invitation", true);
            }else {
                activity.showInfoDialog("",activity.getString(R.string.invitation_expired),"warning.json","INFO");
            }
        }
    }

    @Override
    public void onNoTournament(int code, String messageStr) {
        getFragmentManager().popBackStack();
        activity.showInfoDialog("",messageStr,"warning.json","INFO");
    }
    /**
     * Saves the accepted tournament unless the same id is already stored, so playFriend will later
     * open the existing game rather than a new one.
     */
    @Override
    public void onTournamentAccept(int code, Tournament game) {
        getFragmentManager().popBackStack();
        Tournament tournament=getTournament(activity);
        if(tournament==null||tournament.getId()!=game.getId()){
            Storage.save(activity,"tournament",game);
        }
        activity.multiTournamentFragment = new MultiTournamentFragment();
        activity.addFragment(R.id.content, activity.multiTournamentFragment, activity.fragmentManager, "MultiTournament", true);
    }
    /**
     * The code string from the failure is passed to showInfoDialog in the position where other
     * calls pass an animation file name.
     */
    @Override
    public void onTournamentAcceptFailure(String code, String messageStr) {
        getFragmentManager().popBackStack();
        activity.showInfoDialog("",messageStr,code,"INFO");
    }
    /**
     * Clearing the stored tournament makes playFriend open the new-tournament screen next time
     * instead of the existing game.
     */
    @Override
    public void onPlayerExit(Message message) {
        Storage.save(activity,"tournament",null);
    }
    @Override
    public void onPlayerExitFailure(String code, String messageStr) {
        activity.showInfoDialog("",messageStr,code,"INFO");
    }
    @Override
    public void onTournamentFailure(int code, String messageStr) {

        getFragmentManager().popBackStack();
        activity.showInfoDialog("",messageStr,"warning.json","INFO");
    }
    /**
     * Acts only when the loading dialog is the top fragment. When resumed it pops the loading
     * dialog, plus the tournament screen if that lies directly beneath, then shows the connection
     * dialog; when paused it saves the result tagged "network".
     */
    @Override
    public void onNetworkFailure(int code, String messageStr) {
        questionLoading=false;
        optionSelect=null;
        List<Fragment> fragments=activity.fragmentManager.getFragments();
        if(fragments.get(activity.fragmentManager.getFragments().size()-1).equals(activity.loadingFragment)){
            try {
                if(activity.resumed){
                    loading=0;
                    if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size()-2).equals(activity.tournamentFragment)){
                        getFragmentManager().popBackStack();
                    }
                    getFragmentManager().popBackStack();
                    activity.showInfoDialog("",messageStr,"connection.json","INFO");
                }else {
                    // resumeAll has no branch for the "network" tag; it calls this method again
                    // only through its code 5000 branch.
                    loading=-1;
                    this.code=code;
                    this.messageStr=messageStr;
                    loadingStr="network";
                }
            }catch (Exception e){

            }
        }
    }
    /**
     * Unlike the network and server handlers, this pops the top entry without first checking that
     * it is the loading dialog.
     */
    @Override
    public void onLoginFailure(int code, String messageStr) {
        Log.e("onLoginFailure",code+messageStr);
        try {
            optionSelect=null;
            if(activity.resumed){
                loading=0;
                getFragmentManager().popBackStack();
                activity.showInfoDialog("",messageStr,"warning.json","INFO");
            }else {
                loading=-1;
                this.code=code;
                this.messageStr=messageStr;
                loadingStr="login";
            }
        }catch (Exception e){

        }
    }
    /**
     * Same flow as onNetworkFailure, but with the warning animation and the "server" tag for
     * deferral.
     */
    @Override
    public void errorServer(int code, String messageStr) {
        questionLoading=false;
        optionSelect=null;
        List<Fragment> fragments=activity.fragmentManager.getFragments();
        if(fragments.get(activity.fragmentManager.getFragments().size()-1).equals(activity.loadingFragment)){
            try {
                if(activity.resumed) {
                    loading=0;
                    if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size()-2).equals(activity.tournamentFragment)){
                        getFragmentManager().popBackStack();
                    }
                    getFragmentManager().popBackStack();
                    activity.showInfoDialog("", messageStr, "warning.json", "INFO");
                }else {
                    loading=-1;
                    this.code=code;
                    this.messageStr=messageStr;
                    loadingStr="server";
                }
            }catch (Exception ex){

            }
        }
    }
    /**
     * Runs when the server has no more questions. With a token it shows the congratulations text
     * with the user's level, using mode "INFO" when the fragment beneath the top is the dashboard
     * and "END" otherwise; without a token it shows the server message.
     */
    @Override
    public void noQuestions(int code, String messageStr) {
        questionLoading=false;
        token=getToken(activity);
        try {
            if(activity.resumed) {
                loading=0;
                // The dialogs are shown only if the loading dialog is on top; if it is not, the
                // resumed path just resets loading.
                if (activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size() - 1).equals(activity.loadingFragment)) {
                    getFragmentManager().popBackStack();
                    if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size()-1).equals(activity.tournamentFragment)){
                        getFragmentManager().popBackStack();
                    }
                    if(token!=null){
                        if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size()-2).equals(activity.dashboardFragment)){
                            activity.showInfoDialog(getString(R.string.congratulations_title),getString(R.string.congratulations_info_one)+" "+token.getLevel()+" "+getString(R.string.congratulations_info_two),"end_questions.json","INFO");

                        }else {
                            activity.showInfoDialog(getString(R.string.congratulations_title),getString(R.string.congratulations_info_one)+" "+token.getLevel()+" "+getString(R.string.congratulations_info_two),"end_questions.json","END");
                        }

                    }else {
                        activity.showInfoDialog("",messageStr,"warning.json","INFO");
                    }
                }
            }else {
                loading=-1;
                this.code=code;
                this.messageStr=messageStr;
                loadingStr="noQuestion";
            }
        }catch (Exception e){

        }
    }

    /**
     * Stores the new set with an empty answer list. The loading_settings text is set only by
     * loadQuestions(true), so only a load the user started by choosing a game continues into play;
     * background loads just cache the questions and begin fetching images.
     */
    @Override
    public void onQuestions(int code, QuestionSave questionSaveL) {
        questionLoading=false;
        questionSaveL.setQuestionAnswers(new ArrayList<QuestionAnswer>());
        questionSave=questionSaveL;
        Storage.save(activity,"question",questionSave);
        try {
            if(activity.resumed){
                loading=0;
                if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size()-1).equals(activity.loadingFragment)&&activity.loadingFragment.progressText.getText().equals(getString(R.string.loading_settings))){
                    getFragmentManager().popBackStack(); //borro loading
                    // With questions now cached, play reaches monoPlay or playFriend again and
                    // opens the game screen instead of loading once more.
                    play(optionSelect);
                }
                // Starts image downloads for every question still lacking a cached image.
                loadImage();
            }else {
                // The questions are already saved, so replay only needs the code: resumeAll calls
                // onQuestions with the cached questionSave when the code is 200 or 201.
                loading=-1;
                this.code=code;
                loadingStr="question";
            }
        }catch (Exception e){

        }
    }
    /**
     * Shares the "question" tag with onQuestions; resumeAll tells them apart by the code,
     * replaying this method for any code other than 200, 201 or 5000.
     */
    @Override
    public void onQuestionsFailure(int code, String messageStr) {
        questionLoading=false;
        try {
            if(activity.resumed){
                loading=0;
                if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size()-1).equals(activity.loadingFragment)){
                    getFragmentManager().popBackStack(); //borro loading
                    activity.showInfoDialog("",messageStr,"warning.json","INFO");
                }
            }else {
                loading=-1;
                this.code=code;
                this.messageStr=messageStr;
                loadingStr="question";
            }
        }catch (Exception e){

        }
    }


    /**
     * Pops the loading dialog, stores the user with the current Firebase token and clears any
     * guest session, so getGuest no longer finds one.
     */
    @Override
    public void onLogin(int code, User tokenL){
        getFragmentManager().popBackStack();
        tokenL.getLogin().setFirebase(FirebaseInstanceId.getInstance().getToken());
        Storage.save(activity,"token",tokenL);
        Storage.save(activity,"guest",null);
        Log.e("loginType",tokenL.getLogin().getLoginType());

        // A new social account with zero coins is credited 8 coins locally, a pending "+" 8 record
        // is stored under "coin", and the same amount is submitted through optionCoin; onCoin
        // clears the record once the server accepts it. A deferred replay sees 8 coins on the same
        // user object, so the bonus is not granted twice.
        if(tokenL.getLogin().getLoginType().toUpperCase().equals("FACEBOOKNEW")&&tokenL.getCoins()==0){
            tokenL.setCoins(8);
            Storage.save(activity,"token",tokenL);
            CoinSave coinSave = new CoinSave();
            coinSave.setOperation("+");
            coinSave.setCoin(8);
            Storage.save(activity,"coin",coinSave);
            optionCoin(8,coinSave.getOperation(),null);
        }
        // When resumed it pops a second entry, refreshes the header with loginConfig, then either
        // resumes the saved menu choice, shows the 8-coin welcome dialog for a new social account,
        // or fetches the pending tournament.
        if(activity.resumed){
            getFragmentManager().popBackStack();
            loading=0;


            loginConfig();
            if(tournament==null){
                if(optionSelect!=null){
                    if(tokenL.getLogin().getLoginType().toUpperCase().equals("FACEBOOKNEW")){
                        activity.playAddCoinSound();
                    }
                    play(optionSelect);
                }else {
                    if(tokenL.getLogin().getLoginType().toUpperCase().equals("FACEBOOKNEW")){
                        activity.showAddCoinDialog("8","INI");
                    }
                }
            }else {
                if(tokenL.getLogin().getLoginType().toUpperCase().equals("FACEBOOKNEW")){
                    activity.playAddCoinSound();
                }
                getTournament();
            }
        }else {
            // The user object is kept in token so that resumeAll can pass it back to onLogin.
            loading=-1;
            this.code=code;
            this.token=tokenL;
            loadingStr="login";
        }
    }

    /**
     * Clears the stored session, cached questions, error and purchase records, then sessionIn
     * resets the header and, since the question cache is now empty, starts a background question
     * load. If the loading dialog is on top it pops once when the dashboard lies beneath it and
     * twice otherwise.
     */
    @Override
    public void onLogout(int code, String messageStr) {
        try {
            if(activity.resumed){
                loading=0;
                if(getToken(activity)!=null){
                    Storage.save(activity,"token",null);
                    Storage.save(activity,"question",null);
                    Storage.save(activity,"error",null);
                    Storage.save(activity,"purchase",null);
                    sessionIn();
                }
                if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size()-1).equals(activity.loadingFragment)) {
                    if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size()-2).equals(activity.dashboardFragment)) {

                    }else {
                        getFragmentManager().popBackStack(); //borro loading
                    }
                    getFragmentManager().popBackStack(); //borro loading
                }
            }else {
                loading=-1;
                this.code=code;
                this.messageStr=messageStr;
                loadingStr="logout";
            }
        }catch (Exception e){

        }
    }

    /**
     * Stores the guest user under "guest" with the name "guest", which lets playInvited skip a
     * second guest login, and then plays the saved menu choice.
     */
    @Override
    public void onGuest(int code, User tokenL) {
        loading=0;
        getFragmentManager().popBackStack();
        tokenL.setUserName("guest");
        Storage.save(activity,"guest",tokenL);
        play(optionSelect);
    }
    /**
     * Clearing the saved choice keeps a later login from replaying it.
     */
    @Override
    public void onGuestFailure(int code, String messageStr) {
        optionSelect=null;
        loading=0;
        getFragmentManager().popBackStack();
        activity.showInfoDialog("",messageStr,"warning.json","INFO");
    }

    /**
     * Pops the loading dialog and shows the server message.
     */
    public void onRankingFailure(int code, String messageStr) {
        getFragmentManager().popBackStack();
        activity.showInfoDialog("",messageStr,"warning.json","INFO");
    }

    /**
     * Records the Firebase token in the stored login after the server accepted it, so the check in
     * onActivityCreated will match on the next start.
     */
    @Override
    public void onFirebase(Message message) {
        Log.e("onFirebase",""+message.getMessage());
        token.getLogin().setFirebase(FirebaseInstanceId.getInstance().getToken());
        Storage.save(activity,"token",token);
    }

    @Override
    public void onFirebaseFailure(String code, String messageStr) {

    }

    /**
     * Clearing the purchase record stops changeUserType from sending the change again; the pop
     * removes the loading dialog that changeUserType showed.
     */
    @Override
    public void onChange(Message message) {
        getFragmentManager().popBackStack();
        Storage.save(activity,"purchase",null);
        activity.showInfoDialog("",getString(R.string.successful_pro),"success.json","INFO");
    }

    /**
     * The purchase record is left in Storage, so the next sessionIn or proShow call sends the
     * change again.
     */
    @Override
    public void onChangeFailure(String code, String messageStr) {
        getFragmentManager().popBackStack();
    }

    /**
     * Deletes the pending coin record now that the server accepted it.
     */
    @Override
    public void onCoin(User tokenL) {
        Log.e("coinProcess","procesado");
        Storage.save(activity,"coin",null);
    }
    /**
     * The pending coin record stays in Storage under "coin".
     */
    @Override
    public void onCoinFailure(int code, String messageStr) {
        Log.e("coinProcess","fallo");
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Deferred callbacks are replayed before the base onResume runs.
     */
    @Override
    public void onResume() {
        resumeAll();
        super.onResume();
    }
    /**
     * Replays a deferred callback once the activity is resumed. Codes 200 and 201 replay only the
     * "question" and "login" tags; code 5000 always goes to onNetworkFailure; other codes are
     * dispatched by tag. For example, a question load that failed with code 500 while paused is
     * tagged "question" and replays as onQuestionsFailure. The handlers see the activity resumed
     * and so do not defer again, and the fields are reset afterwards.
     */
    public void resumeAll(){
        if(activity.resumed&&loading==-1){
            loading=0;
            if(code==200||code==201){
                if(loadingStr.equals("question"))
                    onQuestions(code,questionSave);
                else   if(loadingStr.equals("login"))
                    onLogin(code,token);
            }else if(code==5000){
                onNetworkFailure(code,messageStr);
            }else if(loadingStr.equals("noQuestion")) {
                noQuestions(code, messageStr);
            }else if(loadingStr.equals("question")) {
                onQuestionsFailure(code,messageStr);
            }else if(loadingStr.equals("level")) {
                onLevelFailure(code,messageStr);
            }else if(loadingStr.equals("login")) {
                onLoginFailure(code,messageStr);
            }else if(loadingStr.equals("server")) {
                errorServer(code,messageStr);
            }else if(loadingStr.equals("logout")) {
                onLogout(code,messageStr);
            }
            code=0;
            messageStr="";
            loadingStr="";
            loading=0;
        }
    }


    /**
     * Sends the account-type change only when a purchase record is stored; a load error counts as
     * no record. It needs a stored token and shows the loading dialog that onChange or
     * onChangeFailure pop.
     */
    public void changeUserType(){
        PurchaseRecord purchase = null;
        try {
            purchase = Storage.load(activity,"purchase",PurchaseRecord.class);
        }catch (Exception e){

        }
        if(purchase!=null){
            token=getToken(activity);
            header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("token",token.getLogin().getToken());
            UserTypeRequest userType = new UserTypeRequest();
            userType.setId(token.getId());
            activity.showLoadingDialog(getString(R.string.setting));
            dashboardManager.changeUserType(header, userType);
        }
    }
    /**
     * Marks the user as pro in Storage and updates the coin icon and pro labels at once, without
     * waiting for the server result of changeUserType.
     */
    public void proShow(){
        token=getToken(activity);
        changeUserType();
        token.setUserType("pro");
        Storage.save(activity,"token",token);
        iconCoin.setImageResource(R.drawable.icon_coin);
        star.setVisibility(View.VISIBLE);
        proName.setText(getString(R.string.get_who_coin_title));
        proInfo.setText(getString(R.string.get_who_coin_info));
    }

    /**
     * Builds the login request with language, platform, current Firebase token, the social access
     * token when a result is present, and location only when the activity has a last known
     * position. Sets loading to 1 and shows the loading dialog that onLogin or onLoginFailure pop.
     */
    public void sessionSocial(LoginResult result){
        loginResult=result;
        try {
            RequestLogin login=new RequestLogin();
            Location location= new Location();
            header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("language", activity.language);
            header.put("os", "android");
            if(activity.lastLocation!=null){
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("latitude",activity.lastLocation.getLatitude());
                jsonObject.put("longitude",activity.lastLocation.getLongitude());
                location.setLatitude(activity.lastLocation.getLatitude());
                location.setLongitude(activity.lastLocation.getLongitude());
                login.setLocation(location);
            }
            login.setFirebaseToken(FirebaseInstanceId.getInstance().getToken());
            login.setLanguage(activity.language);
            login.setOs("android");
            if(loginResult!=null){
                login.setTokenSocial(loginResult.accessToken.token);
            }
            loading=1;
            activity.showLoadingDialog(activity.getString(R.string.loading));
            dashboardManager.login(login,header);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same request as sessionSocial without a social token; the result arrives in onGuest or
     * onGuestFailure.
     */
    public void sessionGuest(){
        try {
            RequestLogin login=new RequestLogin();
            Location location= new Location();
            header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("language", activity.language);
            header.put("os", "android");
            if(activity.lastLocation!=null){
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("latitude",activity.lastLocation.getLatitude());
                jsonObject.put("longitude",activity.lastLocation.getLongitude());
                location.setLatitude(activity.lastLocation.getLatitude());
                location.setLongitude(activity.lastLocation.getLongitude());
                login.setLocation(location);
            }
            login.setFirebaseToken(FirebaseInstanceId.getInstance().getToken());
            login.setLanguage(activity.language);
            login.setOs("android");
            loading=1;
            activity.showLoadingDialog(activity.getString(R.string.loading));
            dashboardManager.loginAsGuest(login,header);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the two menu entries, type 0 named "mono" and type 1 named "friend"; play dispatches
     * on these names. Each call appends to the adapter's items, so a second call would show the
     * entries twice.
     */
    public void loadMenu(){
        menus=new ArrayList<>();
        MenuItem menu;
        menu= new MenuItem();
        menu.setType(0);
        menu.setName("mono");
        menu.setLabel(getString(R.string.vs_who));
        menus.add(menu);

        menu= new MenuItem();
        menu.setType(1);
        menu.setName("friend");
        menu.setLabel(getString(R.string.vs_friends));
        menus.add(menu);
        menuAdapter.items.addAll(menus);
        menuAdapter.notifyDataSetChanged();
    }


    /**
     * With cached questions it opens the single-player tournament screen directly. Otherwise
     * loadQuestions(true) shows the loading_settings dialog and keeps optionSelect, so onQuestions
     * calls play again and this method then finds the questions.
     */
    public void monoPlay(){
        if(questionSave!=null&&questionSave.getQuestions()!=null){
            optionSelect=null;
            activity.tournamentFragment=new TournamentFragment();
            activity.addFragment(R.id.content, activity.tournamentFragment, activity.fragmentManager, "Tournament", true);
        }else {
            loadQuestions(true);
        }
    }

    /**
     * Pops the loading dialog, then shows the ranking in the dialog area with the data under the
     * "RANKING" argument; Back removes it.
     */
    public void onRanking(int success, RankingData rankingData) {
        getFragmentManager().popBackStack();
        FragmentTransaction fragmentTransaction = activity.fragmentManager.beginTransaction();
        RankingFragment rankingFragment=new RankingFragment();
        Bundle args = new Bundle();
        args.putParcelable("RANKING", rankingData);
        rankingFragment.setArguments(args);
        fragmentTransaction.replace(R.id.dialog_content, rankingFragment);
        fragmentTransaction.addToBackStack("ranking");
        fragmentTransaction.commit();
    }
    /**
     * Defaults a missing user type to "free" and persists it, loads cached questions, refreshes
     * the header, retries any pending pro purchase for a logged-in user, and starts a background
     * question load when nothing is cached.
     */
    public void sessionIn(){
        token=getToken(activity);
        if(token!=null&&token.getUserType()==null){
            token.setUserType("free");
            Storage.save(activity,"token",token);
        }
        questionSave=getQuestions(activity);
        loginConfig();
        if(token!=null){
            changeUserType();
        }
        if(questionSave==null||questionSave.getQuestions()==null){
            loadQuestions(false);
        }

    }


    /**
     * Clearing the other mode's fragment reference matters: ImageLoadTask checks
     * tournamentFragment first and multiTournamentFragment second to decide which screen to resume
     * after images load.
     */
    public void play(MenuItem option){
        if (option.getName().equals("mono")){
            activity.multiTournamentFragment =null;
            monoPlay();
        }else if (option.getName().equals("friend")){
            activity.tournamentFragment=null;
            playFriend();
        }else {
            activity.showInfoDialog("", getString(R.string.option_not_available), "warning.json", "INFO");
        }
    }

    /**
     * A stored tournament reopens that game; otherwise the new-tournament screen opens. Questions
     * are also loaded in the background if none are cached.
     */
    public void playFriend(){
        optionSelect=null;
        if(getTournament(activity)!=null){
            activity.multiTournamentFragment = new MultiTournamentFragment();
            activity.addFragment(R.id.content, activity.multiTournamentFragment, activity.fragmentManager, "multiTournament", true);
        }else {
            activity.newTournamentFragment = new NewTournamentFragment();
            activity.addFragment(R.id.content, activity.newTournamentFragment, activity.fragmentManager, "NewTournament", true);
        }
        if(questionSave==null||questionSave.getQuestions()==null){
            loadQuestions(false);
        }
    }

    /**
     * Uses an existing guest session if one is stored, otherwise starts a guest login whose
     * onGuest callback plays the saved option.
     */
    public void playInvited(MenuItem option){
        optionSelect=option;
        if(getGuest(activity)!=null){
            play(option);
        }else {
            sessionGuest();
        }
    }

    /**
     * The option is remembered before checking the token, so a login started from the option
     * screen can resume it through onLogin.
     */
    public void playOption(MenuItem option){
        optionSelect=option;
        token=getToken(activity);
        if(token!=null){
            play(option);
        }else {
            activity.optionPlayerFragment= OptionPlayerFragment.newInstance(option);
            activity.addFragment(R.id.content, activity.optionPlayerFragment, activity.fragmentManager, "OptionPlayer", true);
        }
    }

    /**
     * A user without a ranking position gets a new default one, which is persisted along with the
     * user. Values of 1000 or more are shown in thousands or millions: with an integral position,
     * 15320 shows as "15K" and 2500000 as "2M".
     */
    public void showLevel(User user){
        Button textView;
        String stringPrint;
        if(user!=null){
            ArrivalsPosition arrivalsPosition=user.getArrivalsPosition();
            if(arrivalsPosition!=null){
            }else {
                arrivalsPosition=new ArrivalsPosition();
                user.setArrivalsPosition(arrivalsPosition);
                Storage.save(activity,"token",user);
                this.token=user;
            }
            if(arrivalsPosition.getPosition()<1000){
                textView = level;
                stringPrint = "" +arrivalsPosition.getPosition();
            }else if(arrivalsPosition.getPosition()<1000000){
                textView = level;
                stringPrint = "" + (arrivalsPosition.getPosition() / 1000)+"K";
            }else {
                textView = level;
                stringPrint = "" + (arrivalsPosition.getPosition() / 1000000)+"M";
            }
        }else {
            textView = level;
            stringPrint = "0";
        }

        textView.setText(stringPrint);
    }

    /**
     * The icon is silver for "free" and gold for "pro", compared case-insensitively; any other
     * type keeps the current icon. The count uses the same K/M scaling as showLevel, so with an
     * integral value 999 shows as "999" and 1500 as "1K".
     */
    public void showCoin(User user){

        Button textView;
        String stringPrint;
        if(user!=null){
            if(user.getUserType().toLowerCase().equals("free")){
                iconCoin.setImageResource(R.drawable.icon_coin_silver);
            }else if(user.getUserType().toLowerCase().equals("pro")){
                iconCoin.setImageResource(R.drawable.icon_coin);
            }
            Log.e("ShowCoin",""+user.getCoins());
            if(user.getCoins()<1000){
                textView = coin;
                stringPrint = "" + user.getCoins();
            }else if(user.getCoins()<1000000){
                textView = coin;
                stringPrint = "" + (user.getCoins() / 1000)+"K";
            }else {
                textView = coin;
                stringPrint = "" + (user.getCoins() / 1000000)+"M";
            }

        }else {
            textView = coin;
            stringPrint = "0";
            iconCoin.setImageResource(R.drawable.icon_coin_silver);
        }

        textView.setText(stringPrint);
    }

    /**
     * Same K/M scaling as showLevel, applied to the user's answered-question count; a null user
     * shows "0".
     */
    public void showSuccess(User user){
        Button textView;
        String stringPrint;
        if(user!=null){
            if(user.getQuestions()<1000){
                textView = success;
                stringPrint = "" + user.getQuestions();
            }else if(user.getQuestions()<1000000){
                textView = success;
                stringPrint = "" + (user.getQuestions() / 1000)+"K";
            }else {
                textView = success;
                stringPrint = "" + (user.getQuestions() / 1000000)+"M";
            }
        }else {
            textView = success;
            stringPrint = "0";
        }
        textView.setText(stringPrint);
    }

    /**
     * Passes the retry settings to the activity before it shows its no-internet container.
     */
    public void getCoinVideo(int retry,int countRetry){
        activity.retryCount=retry;
        activity.maxRetries=countRetry;
        activity.containerNoInternet();
    }

    /**
     * Drops the cached question set from memory and Storage so the next game loads fresh
     * questions, and adds 10 to the stored answered-question count; for example 40 becomes 50.
     */
    public void onLevel(int code,QuestionSave questionSavel) {
        Storage.save(activity,"question",null);
        questionSave=null;
        token=getToken(activity);
        if(token!=null){
            Log.e("nivel",""+ questionSavel.getLevel());
            token.setQuestions(token.getQuestions()+10); //ascendemos
            Storage.save(activity,"token",token);
            try {
                showSuccess(token);
            }catch (Exception e){

            }
        }
    }

    /**
     * Acts only when the loading dialog is on top; when resumed it just pops that dialog without
     * showing a message, otherwise it defers with the "level" tag.
     */
    public void onLevelFailure(int code,String messageStr){
        List<Fragment> fragments=activity.fragmentManager.getFragments();
        if(fragments.get(activity.fragmentManager.getFragments().size()-1).equals(activity.loadingFragment)) {
            try {
                if (activity.resumed) {
                    loading = 0;
                    getFragmentManager().popBackStack();
                } else {
                    loading = -1;
                    this.code = code;
                    this.messageStr = messageStr;
                    loadingStr = "level";
                }
            } catch (Exception e) {

            }
        }
    }
    @Override
    public void onOneQuestionLevelFailure(int code, String messageStr){

    }
    /**
     * Whether the loading dialog is currently on top decides if loadOneImage should show or update
     * the image-loading text.
     */
    @Override
    public void onOneQuestionLevel(int code,Question questionL) {
        List<Fragment> fragments=activity.fragmentManager.getFragments();
        loadOneImage(questionL,fragments.get(activity.fragmentManager.getFragments().size()-1).equals(activity.loadingFragment));
    }
    /**
     * Replaces the first cached question whose category id matches the new one and downloads its
     * image in "ONE" mode; if no category matches, nothing happens. Requires a cached question
     * set.
     */
    public void loadOneImage(Question questionA,boolean load){
        for (int i = 0; i < questionSave.getQuestions().size(); i++) {
            if (questionA.getCategory().getId()!= questionSave.getQuestions().get(i).getCategory().getId()) {
                continue;
            }
            questionSave.getQuestions().set(i, questionA);
            if (load) {
                if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size() - 1).equals(activity.loadingFragment)) {
                    // Reusing the open dialog and setting the loading_images text matters because
                    // ImageLoadTask only closes a loading dialog that shows this text.
                    activity.loadingFragment.progressText.setText(getString(R.string.loading_images));
                }else {
                    activity.showLoadingDialog(getString(R.string.loading_images));
                }
            }
            new ImageLoadTask(questionSave.getQuestions().get(i), i,"ONE").execute(questionSave.getQuestions().get(i).getImage());
            break;
        }

    }

    /**
     * Shows the given message in a warning info dialog.
     */
    public void cancelSessionFacebook(String messageStr){
        activity.showInfoDialog("",messageStr,"warning.json","INFO");
    }

    /**
     * Refreshes the header from the stored token. Logged in: the social button is hidden, the pro
     * button is shown with labels for pro or free users, and the profile image is downloaded when
     * no cached image string exists or drawn from the cached one. Logged out: zeros are shown and
     * the profile, star and pro areas are hidden.
     */
    public void loginConfig(){
        token=getToken(activity);
        if(token!=null) {
            facebook.setVisibility(View.GONE);
            showProButton();
            if(token.getUserType().toLowerCase().equals("pro")){
                iconCoin.setImageResource(R.drawable.icon_coin);
                star.setVisibility(View.VISIBLE);
                proName.setText(getString(R.string.get_who_coin_title));
                proInfo.setText(getString(R.string.get_who_coin_info));
            }else {
                iconCoin.setImageResource(R.drawable.icon_coin_silver);
                proName.setText(getString(R.string.pro_account_button));
                proInfo.setText(getString(R.string.level_up));
            }
            profileContainer.setVisibility(View.VISIBLE);
            if(token.getImage()!=null){
                if(token.getProfileStr()==null){
                    new DownloadImageProfile(activity, profile , "PROFILE").execute(token.getImage());
                }else {
                    activity.utls.imageProfile(token.getProfileStr(), profile);
                }

            }else {
                profile.setImageResource(R.drawable.icon_profile);
            }
            showCoin(token);
            showLevel(token);
            showSuccess(token);
        }else {
            showCoin(null);
            showLevel(null);
            showSuccess(null);
            profileContainer.setVisibility(View.GONE);
            star.setVisibility(View.GONE);
            profile.setImageResource(R.drawable.icon_profile);
            if(pro.isAnimating()){
                pro.playAnimation();
            }
            proContainer.setVisibility(View.GONE);
            facebook.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both Lottie animations loop without end while the pro area is visible.
     */
    public void showProButton(){
        proContainer.setVisibility(View.VISIBLE);
        pro.setAnimation("button_pro_one.json");
        pro.setRepeatCount(LottieDrawable.INFINITE);
        pro.playAnimation();
        brig.setAnimation("button_pro_brig.json");
        brig.setRepeatCount(LottieDrawable.INFINITE);
        brig.playAnimation();
    }

    /**
     * Requests one question by id, with the language and, when logged in, the session token; the
     * loading dialog is optional.
     */
    public void replaceQuestion(long idQuestion, boolean load){
        token=getToken(activity);
        header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("idquestion", ""+idQuestion);
        header.put("language", activity.language);
        if(token!=null){
            header.put("token",token.getLogin().getToken());
        }
        // only the header names are logged, the session token stays out of the log
        Log.e("header",header.keySet().toString());
        if(load)
            activity.showLoadingDialog(getString(R.string.loading));
        dashboardManager.oneQuestion(header);
    }
    /**
     * Uses the token field as it stands rather than reloading it, so callers rely on it being
     * current, as sessionIn ensures before calling. The loading_settings text is the marker
     * onQuestions checks before continuing into play.
     */
    public void loadQuestions(boolean load){
        header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("language", activity.language);
        if(token!=null){
            header.put("token",token.getLogin().getToken());
        }
        // only the header names are logged, the session token stays out of the log
        Log.e("header",header.keySet().toString());
        questionLoading=true;
        if(load)
            activity.showLoadingDialog(getString(R.string.loading_settings));
        dashboardManager.questions(header);
    }

    /**
     * Requires a stored token and a tournament code already set by invited or kept for onLogin;
     * the loading dialog is popped by onTournament, onNoTournament or onTournamentFailure.
     */
    public void getTournament(){
        token=getToken(activity);
        header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("token",token.getLogin().getToken());
        header.put("tournamentcode", this.tournament);
        activity.showLoadingDialog(getString(R.string.loading));
        dashboardManager.getTournament(header);
    }
    /**
     * Requires a stored token; the result is handled by onFirebase or onFirebaseFailure.
     */
    public void firebaseReplace(){
        token=getToken(activity);
        header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("token",token.getLogin().getToken());
        FirebaseTokenRequest firebaseTokenRequest= new FirebaseTokenRequest();
        firebaseTokenRequest.setFirebaseToken(FirebaseInstanceId.getInstance().getToken());
        dashboardManager.firebase(header,firebaseTokenRequest);
    }


    /**
     * Persists the current user first, then stores the CoinSave returned by addCoin as the pending
     * record, filling its receipt from uuid only when it has none. The server gets the absolute
     * amount with the operation kept separately: a record of -5 is sent as 5. The header and the
     * dialog then show the reloaded user and the requested count.
     */
    public void addGetCoins(long count, String uuid){
        Storage.save(activity,"token",token);
        CoinSave coinSave;
        coinSave=addCoin(count);
        if(coinSave.getReceipt()==null&&uuid!=null){
            coinSave.setReceipt(uuid);
        }
        Storage.save(activity,"coin",coinSave);
        long amount=coinSave.getCoin();
        if(amount<0){
            amount=amount*(-1);
        }
        optionCoin(amount,coinSave.getOperation(),coinSave.getReceipt());
        token=getToken(activity);
        showCoin(token);
        activity.showAddCoinDialog(""+ count,"GET");
    }
    /**
     * Sends nothing when no user is stored; any exception while building or sending is swallowed.
     * The pending record under "coin" is cleared by onCoin.
     */
    public void optionCoin(long count,String operation,String receipt){
        try {
            token=getToken(activity);
            if(token!=null){
                header = new HashMap<>();
                header.put("Content-Type", "application/json");
                header.put("token", token.getLogin().getToken());
                CoinSave coinSave = new CoinSave();
                coinSave.setCoin(count);
                coinSave.setOperation(operation);
                coinSave.setReceipt(receipt);
                coinSave.setUserId(token.getId());
                dashboardManager.submitCoins(coinSave, header);
            }
        }catch (Exception e){

        }
    }
    /**
     * Adds coins to the stored user and refreshes the header without contacting the server.
     */
    public void addCoinAll(long count){
        User user= getToken(activity);
        token=user;
        if(token!=null){
            token.setCoins(token.getCoins()+count);
            Storage.save(activity,"token",token);
            showCoin(token);
        }
    }

    /**
     * Returns true only when every cached question has an image string; an empty question list
     * also gives true. Requires a cached question set.
     */
    public boolean images(){
        boolean images=true;
            for (int i = 0; i < questionSave.getQuestions().size(); i++) {
                if(questionSave.getQuestions().get(i).getImageStr()!=null){

                }else {
                    images=false;
                    break;
                }
            }
        return images;
    }

    /**
     * Starts one download per question lacking an image. Each successful download calls this
     * method again, which starts another task for every question still missing one, so several
     * tasks may fetch the same image.
     */
    public void loadImage(){
        for (int i = 0; i < questionSave.getQuestions().size(); i++) {
            if(questionSave.getQuestions().get(i).getImageStr()!=null){

            }else {
                Log.e("url",""+ questionSave.getQuestions().get(i).getImage());
                new ImageLoadTask(questionSave.getQuestions().get(i), i,"all").execute(questionSave.getQuestions().get(i).getImage());
            }
        }
    }

    /**
     * Downloads one question image off the main thread and, on the main thread, stores it as
     * Base64 and resumes the active game screen when the loading dialog can be closed.
     */
    public class ImageLoadTask extends AsyncTask {
        public Question question;
        public int questionIndex;
        public String loadMode;
        public String image;

        public ImageLoadTask(Question question, int questionIndex, String loadMode ) {
            this.questionIndex = questionIndex;
            this.question = question;
            this.loadMode = loadMode;
        }

        @Override
        public Object doInBackground(Object[] urls) {
            // The URL is kept in a field so onPostExecute can match it against the question id.
            image= (String) urls[0];
            Bitmap result = null;
            // try-with-resources closes the stream; any download or decode failure leaves the
            // result null, which onPostExecute treats as a network failure.
            try (InputStream in = new URL(image).openStream()) {
                result = BitmapFactory.decodeStream(in);
            }catch (Exception e){
                Log.e("Error1", e.getMessage() + "");
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Object imageBitmap) {
            Bitmap bitmap= (Bitmap) imageBitmap;
            try {
                if(imageBitmap!=null){

                    Log.e("image","result no null");
                    Log.e("image",image+" "+questionSave.getQuestions().get(questionIndex).getId());

                    // The image is accepted only if the lowercase URL contains "/" plus the id of
                    // the question now at this index plus ".jpg", for example "/42.jpg" for id 42,
                    // so an image whose slot was replaced in the meantime by loadOneImage is
                    // dropped. It is stored as JPEG at quality 60, Base64 without padding, on both
                    // the task's question and the list entry, then saved.
                    if(questionSave!=null&&image.toLowerCase().contains("/"+ questionSave.getQuestions().get(questionIndex).getId()+".jpg")){
                        ByteArrayOutputStream b = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, b);
                        byte[] imageBytes = b.toByteArray();
                        question.setImageStr(Base64.encodeToString(imageBytes, Base64.NO_PADDING));
                        questionSave.getQuestions().get(questionIndex).setImageStr(Base64.encodeToString(imageBytes, Base64.NO_PADDING));
                        loadImage();
                        Storage.save(activity,"question",questionSave);

                    }else {
                        return;
                    }
                    // The loading dialog is closed only while it shows the loading_images text: in
                    // "ONE" mode after its single image, otherwise once images reports that all
                    // are cached. The single-player screen resumes with its selected category, or
                    // else the multiplayer screen with its dice value.
                    if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size() - 1).equals(activity.loadingFragment)
                            && activity.loadingFragment.progressText.getText().equals(getString(R.string.loading_images))) {
                        if(loadMode.toUpperCase().equals("ONE")||images()){
                            getFragmentManager().popBackStack();
                            if (activity.tournamentFragment!=null)
                                activity.tournamentFragment.onCategorySelected(activity.tournamentFragment.selectedCategoryId);
                            else if (activity.multiTournamentFragment!=null)
                                activity.multiTournamentFragment.chooseCategory(activity.multiTournamentFragment.diceValue);
                        }else {
                            Log.e("image","no 1");
                        }
                    }else {
                        Log.e("image","no 2");
                    }
                }else {
                    // On a failed download the loading dialog is closed only if it shows the level
                    // or image loading text; the network failure dialog gets mode "PLAY" when the
                    // tournament screen lies beneath the dialog and "DASHBOARD" otherwise.
                    if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size() - 1).equals(activity.loadingFragment)) {
                        if (activity.loadingFragment.progressText.getText().equals(getString(R.string.loading_level))||(activity.loadingFragment.progressText.getText().equals(getString(R.string.loading_images)))) {
                            String type="DASHBOARD";
                            if(activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size() - 2).equals(activity.tournamentFragment)){
                                type="PLAY";
                            }
                            if(!activity.fragmentManager.getFragments().get(activity.fragmentManager.getFragments().size() - 1).equals(activity.dialogInfoFragment)) {
                                getFragmentManager().popBackStack(); //borro loading
                                activity.showInfoDialog("",getString(R.string.network_failure),"connection.json",type);
                            }
                        }
                    }
                }

            }catch (Exception e){
                Log.e("error",e.getMessage() + "");
            }
        }
    }
}
