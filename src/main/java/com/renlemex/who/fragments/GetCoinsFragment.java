/*
 * Shows the coin shop panel with a looping chest animation whose playback follows the fragment
 * lifecycle. The animation starts once the activity exists, resumes in onResume, pauses in onPause
 * and is cancelled in onDestroy. GetCoinsFragment_ViewBinding handles purchase taps through the
 * activity field set here.
 */
package com.renlemex.who.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;

import app.game.GameDataFragment;

public class GetCoinsFragment extends GameDataFragment {
    @BindView(R.id.animation)
    public LottieAnimationView animationView;

    public MainActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_coins, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            activity = (MainActivity) getActivity();

            animationView.setAnimation("chest.json");
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
        }
    }

    @Override
    public void onResume() {
        // animationView is bound in onCreateView, so these lifecycle callbacks assume the view was
        // created; the first onResume runs after onActivityCreated has already started playback.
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
        // Cancelling stops the infinite repeat, so the animation does not keep running once the
        // fragment is destroyed.
        animationView.cancelAnimation();
        super.onDestroy();
    }
}
