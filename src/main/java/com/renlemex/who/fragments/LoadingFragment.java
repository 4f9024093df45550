/*
 * Shows a loading screen whose text comes from the TYPE argument and whose loading animation loops
 * until the fragment is paused or destroyed. Playback follows the lifecycle: it starts in
 * onActivityCreated, resumes in onResume, pauses in onPause and is cancelled in onDestroy.
 */
package com.renlemex.who.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;

import app.game.GameDataFragment;

public class LoadingFragment extends GameDataFragment {
    @BindView(R.id.progress_text)
    public TextView progressText;

    @BindView(R.id.animation)
    public LottieAnimationView animationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_loading, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isAdded()) {
            MainActivity activity = (MainActivity)getActivity();

            Bundle arguments = getArguments();
            // Without arguments neither the text nor the animation is set, though onResume still
            // calls playAnimation on the bound view.
            if (arguments != null) {
                // TYPE must hold a String or null; the cast throws ClassCastException for any
                // other Serializable.
                progressText.setText((String) arguments.getSerializable("TYPE"));

                animationView.setAnimation("loading.json");
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.playAnimation();
            }
        }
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

    @Override
    public void onDestroy() {
        animationView.cancelAnimation();
        super.onDestroy();
    }
}
