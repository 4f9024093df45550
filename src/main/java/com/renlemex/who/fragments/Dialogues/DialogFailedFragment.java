/*
 * Shows a failure dialog with a looping sad animation and a single accept action. Accept pops this
 * dialog and the screen it covers, then clears the stored tournament. The animation starts in
 * onActivityCreated, resumes and pauses with the fragment, and is cancelled in onDestroy.
 */
package com.renlemex.who.fragments.Dialogues;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;

import app.game.GameDataFragment;

import com.renlemex.who.utls.Storage;

public class DialogFailedFragment extends GameDataFragment {
    @BindView(R.id.animation) public LottieAnimationView animationView;
    @BindView(R.id.info) public TextView info;
    public MainActivity mainActivity;

    public DialogFailedFragment() {
    }

    /**
     * The three strings are stored as Serializable values under INFO, TYPE and TITLE.
     */
    public static DialogFailedFragment newInstance(String title,String info,String type) {
        DialogFailedFragment dialogFailedFragment = new DialogFailedFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("INFO",info);
        bundle.putSerializable("TYPE",type);
        bundle.putSerializable("TITLE",title);
        dialogFailedFragment.setArguments(bundle);
        return dialogFailedFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            mainActivity = (MainActivity) getActivity();
        // The animation asset is fixed and does not depend on the arguments.
        animationView.setAnimation("qa_sad.json");
            animationView.setRepeatCount(ValueAnimator.INFINITE);
            animationView.playAnimation();
            // The info view is hidden on every creation, whatever the arguments hold.
            info.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_failed, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The empty handler makes the container consume taps, so they do not reach the screen behind
     * it.
     */
    @OnClick(R.id.container)
    void container() {
    }

    @OnClick(R.id.accept)
    void accept() {
        mainActivity.playClickSound();
        // Two pops remove the dialog and the screen beneath it. Saving null under "tournament"
        // then clears the stored tournament.
        getFragmentManager().popBackStack();
        getFragmentManager().popBackStack();
        Storage.save(mainActivity,"tournament",null);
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
