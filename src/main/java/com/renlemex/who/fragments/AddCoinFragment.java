/*
 * Shows a dialog announcing a coin reward: it reads COIN and ACTION from its arguments, plays the
 * activity's coin sound, builds the title from two string resources around the coin value, and
 * loops a chest animation. ButterKnife fills the views in onCreateView, so this work waits until
 * onActivityCreated, when both the views and the hosting MainActivity exist. The accept handler in
 * AddCoinFragment_ViewBinding later reads the action and activity fields set here.
 */
package com.renlemex.who.fragments;

import android.os.Bundle;
import android.util.Log;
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

public class AddCoinFragment extends GameDataFragment {
    public String action;
    public String coin;

    public MainActivity activity;

    @BindView(R.id.animation)
    public LottieAnimationView animationView;

    @BindView(R.id.title)
    public TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_coin, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isAdded()) {
            if(getArguments() != null) {
                activity = (MainActivity) getActivity();
                activity.playAddCoinSound();

                coin = getArguments().getString("COIN");
                action = getArguments().getString("ACTION");

                // INI, PLAY and SUCCESS share one wording and GET uses another; any other action
                // leaves the title as the layout set it. ACTION must be present, because it is
                // dereferenced here.
                if(action.equals("INI") || action.equals("PLAY") || action.equals("SUCCESS")) {
                    title.setText(getString(R.string.add_coin_info_one) + " " + coin + " " + getString(R.string.add_coin_info_two));
                } else if (action.equals("GET")){
                    title.setText(getString(R.string.add_coin_info_one_get) + " " + coin + " " + getString(R.string.add_coin_info_two));
                }

                Log.e("add","true");

                animationView.setAnimation("chest.json");
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.playAnimation();
            }
        }
    }
}
