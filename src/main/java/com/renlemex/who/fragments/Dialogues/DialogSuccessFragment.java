/*
 * Shows a result dialog after a game: the mono type shows the current user, and any other type
 * lays out up to three podium places from the multi-tournament fragment's tournament. The type
 * comes from the TYPE argument, and the user comes from the stored token, falling back to the
 * guest. When the current user holds a podium place, that place's arrival count goes up by one and
 * the user is saved under the token key. A first place also updates the activity's fragments and
 * level displays. A looping winner animation starts here and is paused, resumed and cancelled
 * along with the fragment's lifecycle.
 */
package com.renlemex.who.fragments.Dialogues;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.models.Player;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;

import com.renlemex.who.utls.Storage;
import app.game.GameDataFragment;
import app.game.core.model.ArrivalsPosition;

public class DialogSuccessFragment extends GameDataFragment {
    /**
     * Host activity, set in onActivityCreated and used by the accept handler in the binding.
     */
    public MainActivity activity;
    /**
     * Result kind read from the TYPE argument; mono selects the single-player layout.
     */
    public String type;
    /**
     * Token user or guest, compared by id against each player and read again by the accept
     * handler.
     */
    public User user;
    /**
     * Set only for results that are not mono, taken from the multi-tournament fragment.
     */
    public Tournament tournament;

    /**
     * Every view field below is filled in onCreateView before onActivityCreated reads it.
     */
    @BindView(R.id.congratulation) public ImageView congratulation;
    @BindView(R.id.profile) public ImageView profile;
    @BindView(R.id.profile_two) public ImageView profileTwo;
    @BindView(R.id.profile_three) public ImageView profileThree;
    @BindView(R.id.title) public TextView title;
    @BindView(R.id.user) public TextView userName;
    @BindView(R.id.user_two) public TextView userNameTwo;
    @BindView(R.id.user_three) public TextView userNameThree;
    @BindView(R.id.podium_three) public RelativeLayout podiumThree;
    @BindView(R.id.podium_two) public RelativeLayout podiumTwo;
    @BindView(R.id.animation) public LottieAnimationView animationView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            activity = (MainActivity) getActivity();

            // The second and third podiums start hidden and are shown only when a player with that
            // place turns up, so with two ranked players the third stays invisible.
            podiumThree.setAlpha(0);
            podiumTwo.setAlpha(0);

            if (getArguments() != null) {
                type = getArguments().getString("TYPE");
            }

            // A saved login token takes priority over the guest record.
            user = getToken(activity);
            if (user == null)
                user = getGuest(activity);

            // Mono fills only the first slot, with the current user's name and picture.
            if (type.equals("mono")){
                if (user != null) {
                    userName.setText(user.getName());
                    if (user.getProfileStr() != null) {
                        // The stored profile string is decoded with the same 80 argument that the
                        // first podium slot uses, while the second and third slots pass 60 and 50,
                        // and the result is drawn as a circle.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), activity.utls.decodeToImageOffer(user.getProfileStr(), 80));
                        drawable.setCircular(true);
                        profile.setImageDrawable(drawable);
                    }
                }
            } else {
                // Reads the tournament held by the multi-tournament fragment, so that field must
                // be set before this dialog opens.
                tournament = activity.multiTournamentFragment.tournament;
                for (Player player : tournament.getPlayers()) {
                    // Players whose podium value is not 1, 2 or 3 match no case and are not shown.
                    switch (player.getPodium()) {
                        case 1:
                            userName.setText(player.getUser().getName());
                            // Only the current user's own placement changes the title and the
                            // stored counts.
                            if (player.getUser().getId() == user.getId()) {
                                title.setText(getString(R.string.you_win));
                                // The first-place count rises by one, for example from 2 to 3, and
                                // the whole user is saved under the token key.
                                ArrivalsPosition arrivals = user.getArrivalsPosition();
                                arrivals.first += 1;
                                user.setArrivalsPosition(arrivals);
                                Storage.save(activity, "token", user);

                                // Both fragments get the updated user, so their copies match the
                                // saved one.
                                activity.multiTournamentFragment.currentUser = user;
                                activity.dashboardFragment.token = user;

                                // The level displays refresh only for a first place, not for
                                // second or third.
                                activity.dashboardFragment.showLevel(user);
                                activity.utls.showLevel(user, activity.multiTournamentFragment.cup);
                            }
                            if (player.getUser().getProfileStr() != null) {
                                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), activity.utls.decodeToImageOffer(player.getUser().getProfileStr(), 80));
                                drawable.setCircular(true);
                                profile.setImageDrawable(drawable);
                            }
                            break;
                        case 2:
                            podiumTwo.setAlpha(1);
                            userNameTwo.setText(player.getUser().getName());
                            if (player.getUser().getId() == user.getId()) {
                                title.setText(getString(R.string.you_win_second));
                                ArrivalsPosition arrivals = user.getArrivalsPosition();
                                arrivals.second += 1;
                                user.setArrivalsPosition(arrivals);
                                Storage.save(activity, "token", user);
                            }
                            if (player.getUser().getProfileStr() != null) {
                                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), activity.utls.decodeToImageOffer(player.getUser().getProfileStr(), 60));
                                drawable.setCircular(true);
                                profileTwo.setImageDrawable(drawable);
                            }
                            break;
                        case 3:
                            podiumThree.setAlpha(1);
                            if (player.getUser().getId() == user.getId()) {
                                title.setText(getString(R.string.you_win_third));
                                ArrivalsPosition arrivals = user.getArrivalsPosition();
                                arrivals.third += 1;
                                user.setArrivalsPosition(arrivals);
                                Storage.save(activity, "token", user);
                            }
                            userNameThree.setText(player.getUser().getName());
                            if (player.getUser().getProfileStr() != null) {
                                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(activity.getResources(), activity.utls.decodeToImageOffer(player.getUser().getProfileStr(), 50));
                                drawable.setCircular(true);
                                profileThree.setImageDrawable(drawable);
                            }
                            break;
                    }
                }
            }

            // Spanish gets the default congratulation image, and every other language gets the
            // English one.
            if (activity.language.equals("es"))
                congratulation.setImageResource(R.drawable.icon_congratulation);
            else {
                activity.language.equals("en");
                congratulation.setImageResource(R.drawable.icon_congratulation_en);
            }

            // winner.json is loaded from the app's assets and loops until it is paused or
            // cancelled.
            animationView.setAnimation("winner.json");
            animationView.setRepeatCount(ValueAnimator.INFINITE);
            animationView.playAnimation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_success, container, false);

        // Binding fills every @BindView field before onActivityCreated runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        // Restarts the loop when the fragment returns; onPause pauses it, so it does not run while
        // the fragment is hidden.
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
        // Cancels the animation so that the endless loop ends with the fragment.
        animationView.cancelAnimation();
        super.onDestroy();
    }

}
