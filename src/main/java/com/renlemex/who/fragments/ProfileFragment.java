/*
 * Fills the profile screen from the stored user: handle, name, email, coin count, answered
 * questions, ranking position, account type, picture and a looping animation. All filling happens
 * in onActivityCreated, after onCreateView has bound the views. That step also pauses the
 * dashboard, and may store a new ArrivalsPosition back under "token". The lifecycle overrides
 * pause, resume and cancel the animation. logout clears the stored session keys and rebuilds the
 * dashboard before closing this screen.
 */
package com.renlemex.who.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.models.User;
import com.renlemex.who.utls.DownloadImageProfile;

import app.game.GameDataFragment;
import app.game.core.model.ArrivalsPosition;
import com.renlemex.who.utls.Storage;

public class ProfileFragment extends GameDataFragment {

    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;
    @BindView(R.id.icon_coin)
    public ImageView iconCoin;
    @BindView(R.id.profile)
    public ImageView profile;
    @BindView(R.id.star)
    public ImageView star;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.user)
    public TextView user;
    @BindView(R.id.level)
    public TextView level;
    @BindView(R.id.coin)
    public TextView coin;
    @BindView(R.id.success)
    public TextView success;
    @BindView(R.id.email)
    public TextView email;
    @BindView(R.id.account)
    public TextView account;

    /**
     * Read once in onActivityCreated through getToken; a new ArrivalsPosition may be saved back
     * through it.
     */
    public User currentUser;
    public MainActivity mainActivity;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            mainActivity = (MainActivity) getActivity();
            // The dashboard's onPause is called directly here; logout calls its onResume to match.
            mainActivity.dashboardFragment.onPause();
            currentUser = getToken(mainActivity);
            // With no stored user, every view keeps its layout content and no animation starts.
            if (currentUser != null) {
                user.setText("@" + currentUser.getUserName().toLowerCase());
                Log.e("ShowCoin", "" + currentUser.getCoins());
                // Counts are shortened with integer division: 999 shows "999", 1500 shows "1K",
                // 2,500,000 shows "2M". Questions and position use the same rule.
                if (currentUser.getCoins() < 1000) {
                    coin.setText("" + currentUser.getCoins());
                } else if (currentUser.getCoins() < 1000000) {
                    coin.setText(currentUser.getCoins() / 1000 + "K");
                } else {
                    coin.setText(currentUser.getCoins() / 1000000 + "M");
                }
                if (currentUser.getQuestions() < 1000) {
                    success.setText("" + currentUser.getQuestions());
                } else if (currentUser.getQuestions() < 1000000) {
                    success.setText(currentUser.getQuestions() / 1000 + "K");
                } else {
                    success.setText(currentUser.getQuestions() / 1000000 + "M");
                }
                // A missing arrivals position is replaced by a new ArrivalsPosition. The user is then
                // passed to Storage.save under "token", so the ArrivalsPosition is stored with it.
                ArrivalsPosition arrival = currentUser.getArrivalsPosition();
                if (arrival == null) {
                    arrival = new ArrivalsPosition();
                    currentUser.setArrivalsPosition(arrival);
                    Storage.save(mainActivity, "token", currentUser);
                }
                long position = arrival.getPosition();
                if (position < 1000) {
                    level.setText("" + position);
                } else if (position < 1000000) {
                    level.setText(position / 1000 + "K");
                } else {
                    level.setText(position / 1000000 + "M");
                }
                // userType is compared in lower case, so "PRO" and "pro" both match; any other
                // type keeps the layout's coin icon.
                if (currentUser.getUserType().toLowerCase().equals("free")) {
                    iconCoin.setImageResource(R.drawable.icon_coin_silver);
                } else if (currentUser.getUserType().toLowerCase().equals("pro")) {
                    iconCoin.setImageResource(R.drawable.icon_coin);
                }
                if (currentUser.getUserType().toLowerCase().equals("free")) {
                    star.setVisibility(View.GONE);
                    account.setText(getString(R.string.free));
                } else if (currentUser.getUserType().toLowerCase().equals("pro")) {
                    star.setVisibility(View.VISIBLE);
                    account.setText(getString(R.string.pro));
                } else {
                    // Any other type is shown as stored, and the star is hidden.
                    account.setText("" + currentUser.getUserType());
                    star.setVisibility(View.GONE);
                }
                name.setText(currentUser.getName().toUpperCase());

                // A null email shows as an empty field.
                if (currentUser.getEmail() != null) {
                    email.setText(currentUser.getEmail());
                } else {
                    email.setText("");
                }

                // Without a stored profile string, the picture is handed to DownloadImageProfile
                // with getImage and the tag "PROFILE". Otherwise the string is decoded by
                // imageProfile, and any exception is ignored, leaving the view as it was.
                if (currentUser.getProfileStr() == null) {
                    (new DownloadImageProfile(mainActivity, profile,"PROFILE")).execute(currentUser.getImage());
                } else {
                    try {
                        mainActivity.utls.imageProfile(currentUser.getProfileStr(),profile);
                    } catch (Exception err) {
                    }
                }
                // star_skin.json repeats until onDestroy cancels it.
                animationView.setAnimation("star_skin.json");
                animationView.setRepeatCount(LottieDrawable.INFINITE);
                animationView.playAnimation();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here means every @BindView field is set before onActivityCreated runs.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Pausing keeps the animation's current frame, so onResume continues from there.
     */
    @Override
    public void onPause() {
        animationView.pauseAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        animationView.playAnimation();
        super.onResume();
    }

    /**
     * cancelAnimation stops the infinite loop before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        animationView.cancelAnimation();
        super.onDestroy();
    }

    /**
     * The profile's logout, confirmed in DialogBackFragment, which has already closed itself. The
     * stored session is cleared as DashboardFragment.onLogout does, the profile is closed and the
     * dashboard is set up again through sessionIn, which finds no token and shows it logged out.
     */
    public void logout() {
        Storage.save(mainActivity, "token", null);
        Storage.save(mainActivity, "question", null);
        Storage.save(mainActivity, "error", null);
        Storage.save(mainActivity, "purchase", null);
        mainActivity.dashboardFragment.sessionIn();
        // As the back button does, the dashboard is resumed by hand before the profile is popped.
        mainActivity.dashboardFragment.onResume();
        // The profile is popped last, after the dashboard has been rebuilt and resumed.
        getFragmentManager().popBackStack();
    }

}
