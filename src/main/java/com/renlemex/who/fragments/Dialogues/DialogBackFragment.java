/*
 * Shows a confirmation dialog over another screen and acts on the user's answer according to a
 * type string: "back", "play" or "logout". The title, body and type arrive as arguments from
 * newInstance and are read in onActivityCreated, which runs after onCreateView has bound the
 * views. Cancel closes only the dialog. Accept either pops the dialog and the screen beneath it
 * and refreshes the dashboard, or closes the dialog and logs out through the profile screen. A
 * looping animation plays while the fragment is resumed, pauses on pause and is cancelled on
 * destroy.
 */
package com.renlemex.who.fragments.Dialogues;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.models.Tournament;

import app.game.GameDataFragment;

import com.renlemex.who.utls.Storage;

public class DialogBackFragment extends GameDataFragment {
   /**
    * type decides what accept does. Only "back", "play" and "logout" lead to an action, and any
    * other value makes accept a no-op apart from the click sound and screen flag.
    */
   public String titleText,body,type;
    public MainActivity mainActivity;

    @BindView(R.id.title) public TextView title;
    @BindView(R.id.info) public TextView info;
    @BindView(R.id.animation) public LottieAnimationView animationView;

    public DialogBackFragment() {

    }

    /**
     * The keys TITLE, BODY and TYPE must match the ones read back in onActivityCreated.
     */
    public static DialogBackFragment newInstance(String title,String body,String type) {
        DialogBackFragment dialogBackFragment = new DialogBackFragment();
        Bundle bundle=new Bundle();
        bundle.putString("TITLE",title);
        bundle.putString("BODY",body);
        bundle.putString("TYPE",type);

        dialogBackFragment.setArguments(bundle);
        return dialogBackFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title and info views are already bound at this point, because onCreateView binds
        // them before this callback runs.
        if (isAdded()) {
            mainActivity = (MainActivity) getActivity();
            if(getArguments()!=null) {
                titleText = getArguments().getString("TITLE");
                body = getArguments().getString("BODY");
                type = getArguments().getString("TYPE");
                info.setText(body);
                title.setText(titleText);
            }else{
                // With no arguments, type falls back to "back" so that accept still has a defined
                // action. The title and info views keep the text from the layout.
                type="back";
            }

            animationView.setAnimation("data.json");
            // INFINITE keeps the animation looping until onPause or onDestroy stops it.
            animationView.setRepeatCount(ValueAnimator.INFINITE);
            animationView.playAnimation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_back, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The handler is empty. Having a click listener still makes the container consume taps, so
     * they do not reach the views behind the dialog.
     */
    @OnClick(R.id.container)
    void container() {
    }

    @OnClick(R.id.cancel)
    void cancel() {
        mainActivity.playClickSound();
        // One pop removes only this dialog and leaves the screen beneath it in place.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.accept)
    void accept() {
        // The keep-screen-on flag is cleared on every accept, before the type is checked.
        mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mainActivity.playClickSound();
        // "play" first reports the player's exit and clears the saved tournament, then follows the
        // same path as "back". For example, type "play" with a stored tournament calls playerExit
        // with its code, saves null, pops twice and refreshes the dashboard.
        if(type.equals("back")||type.equals("play")) {
            if (type.equals("play")) {
                if (mainActivity.multiTournamentFragment != null) {
                    // The tournament comes from getTournament and may be null. In that case the
                    // exit call is skipped, but the stored value is still cleared.
                    Tournament tournament = getTournament(mainActivity);
                    if (tournament != null) {
                        mainActivity.dashboardFragment.playerExit(tournament.getCode());
                    }
                }
                Storage.save(mainActivity, "tournament", null);
            }
            // The two pops remove this dialog and then the screen it covered. onResume is then
            // called by hand so the dashboard refreshes its state.
            getFragmentManager().popBackStack();
            getFragmentManager().popBackStack();
            mainActivity.dashboardFragment.onResume();
        }else if(type.equals("logout")){
            // If profileFragment is null, nothing happens and the dialog stays open. The dialog is
            // popped before logout runs.
            if(mainActivity.profileFragment!=null){
                getFragmentManager().popBackStack();
                mainActivity.profileFragment.logout();
            }

        }
    }

    @Override
    public void onDestroy() {
        animationView.cancelAnimation();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        animationView.playAnimation();
        super.onResume();
    }

    @Override
    public void onPause() {
        animationView.pauseAnimation();
        super.onPause();
    }
}
