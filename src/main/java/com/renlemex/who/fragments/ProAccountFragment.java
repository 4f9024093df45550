/*
 * Shows the pro-account screen: the user's stored profile picture drawn as a circle and a looping
 * Lottie animation. onCreateView inflates the layout and binds it through ButterKnife, so profile
 * and animationView are set before onActivityCreated fills them. Closing is handled by the accept
 * listener in the binding class.
 */
package com.renlemex.who.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.models.User;

import app.game.GameDataFragment;

public class ProAccountFragment extends GameDataFragment {
    /**
     * Set in onActivityCreated and read by the binding's accept listener to play the click sound.
     */
    public MainActivity mainActivity;
    public User currentUser;
    @BindView(R.id.animation)
    public LottieAnimationView animationView;
    @BindView(R.id.profile)
    public ImageView profile;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isAdded guards against a detached fragment, where getActivity would return null.
        if (isAdded()) {
            mainActivity = (MainActivity) getActivity();
            currentUser = getToken(mainActivity);
            // Without a stored profile string, the layout's own image is kept.
            if (currentUser.getProfileStr() != null) {
                Bitmap profileImagen = mainActivity.utls.decodeToImageOffer(currentUser.getProfileStr(), 80);
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(mainActivity.getResources(), profileImagen);
                roundedBitmapDrawable.setCircular(true);
                profile.setImageDrawable(roundedBitmapDrawable);
            }
            animationView.setAnimation("winner.json");
            // INFINITE repeats the winner animation until the view is torn down.
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_pro_account, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
