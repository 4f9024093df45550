/*
 * Shows an information dialog built entirely from its arguments: a title, a body, an animation
 * asset name and a type. The type chooses the accept button's label and whether the close button
 * appears. The animation loops while the fragment is resumed, pauses on pause and is cancelled on
 * destroy.
 */
package com.renlemex.who.fragments.Dialogues;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;

import app.game.GameDataFragment;

public class DialogInfoFragment extends GameDataFragment {
    /**
     * These fields are filled from the TITLE, BODY, ANIMATION and TYPE arguments. The caller must
     * set those arguments, since this class has no factory method.
     */
    public String titleText,body,type,animation;
    public MainActivity mainActivity;

    @BindView(R.id.title) public TextView title;
    @BindView(R.id.info) public TextView info;
    @BindView(R.id.animation) public LottieAnimationView animationView;
    @BindView(R.id.accept) public Button accept;
    @BindView(R.id.close) public ImageButton close;

    public DialogInfoFragment() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, no text is set and no animation is started here, although onResume
        // still calls playAnimation.
        if (isAdded()&&getArguments()!=null) {
            mainActivity = (MainActivity) getActivity();
            titleText= getArguments().getString("TITLE");
            body = getArguments().getString("BODY");
            animation= getArguments().getString("ANIMATION");
            type= getArguments().getString("TYPE");
            title.setText(titleText);
            info.setText(body);

            // An empty title or body hides its view, so no blank text area is left.
            if(titleText.equals(""))title.setVisibility(View.GONE);
            if(body.equals(""))info.setVisibility(View.GONE);

            // The ANIMATION argument is used as the asset name passed to the animation view.
            animationView.setAnimation(animation);
            animationView.setRepeatCount(ValueAnimator.INFINITE);
            animationView.playAnimation();

            // "GET" gives the continue label, and "PLAY" or "DASHBOARD" gives the retry label. Any
            // other type returns early, so accept keeps its layout text and close keeps its layout
            // visibility. For example, type "INFO" leaves both untouched.
            if(type.equals("GET"))
                accept.setText(getString(R.string.continue_game));
            else if(type.equals("PLAY")||type.equals("DASHBOARD"))
                accept.setText(getString(R.string.retry));
            else
                return;

            // The close button is made visible only for the three recognised types.
            close.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_info, container, false);
        ButterKnife.bind(this, view);
        return view;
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
