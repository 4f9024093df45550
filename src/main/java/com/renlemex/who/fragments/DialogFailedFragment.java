package com.renlemex.who.fragments;

import com.airbnb.lottie.LottieAnimationView;

import app.game.GameDataFragment;

/**
 * Declares only the animation field that its binding fills. All of its behavior is inherited from
 * GameDataFragment.
 */
public class DialogFailedFragment extends GameDataFragment {
    public LottieAnimationView animationView;
}
