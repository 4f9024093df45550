/*
 * Shows an incoming tournament invitation, with the creator's name, the entrance fee and a looping
 * start-button animation. newInstance stores the Tournament in the arguments. onActivityCreated
 * reads it back and fills the views, which onCreateView bound through ButterKnife beforehand. It
 * then downloads the creator's profile picture into the profile view. The send and back handlers
 * in InvitationFragment_ViewBinding read the tournament field to accept or decline.
 */
package com.renlemex.who.fragments.Multiplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.utls.DownloadImageProfile;

import app.game.GameDataFragment;

public class InvitationFragment extends GameDataFragment {

    public MainActivity activity;
    @BindView(R.id.start)
    public LottieAnimationView start;
    @BindView(R.id.coin)
    public TextView coin;
    @BindView(R.id.user)
    public TextView user;
    @BindView(R.id.profile)
    public ImageView profile;

    /**
     * Filled from the "TOURNAMENT" argument. It stays null when there are no arguments, or when
     * they hold no tournament under that key.
     */
    public Tournament tournament;

    public InvitationFragment(){

    }

    /**
     * The tournament goes in the arguments under "TOURNAMENT", where onActivityCreated reads it.
     */
    public static InvitationFragment newInstance(Tournament tournament) {
        InvitationFragment invitationFragment = new InvitationFragment();
        Bundle bundle = new Bundle();
        // The tournament is serialized into the arguments, so the fragment manager keeps it if the
        // fragment is recreated, and the fragment reads it back with getSerializable.
        bundle.putSerializable("TOURNAMENT", tournament);

        invitationFragment.setArguments(bundle);
        return invitationFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isAdded()){
            activity = (MainActivity) getActivity();

            if (getArguments() != null){
                tournament = (Tournament) getArguments().getSerializable("TOURNAMENT");

                // With no tournament, the views keep their layout defaults and the animation does
                // not start.
                if (tournament != null){
                    user.setText(tournament.getCreatorUser().getUserName());
                    // Concatenating with "" turns the quota into text, so setText takes the string
                    // overload and not the resource-id one.
                    coin.setText(tournament.getQuota()+"");

                    start.setAnimation("button_start.json");
                    // An infinite repeat count keeps the start animation looping until the view
                    // goes away.
                    start.setRepeatCount(LottieDrawable.INFINITE);
                    start.playAnimation();

                    // The creator's image is loaded in the background into the profile view. The
                    // "INVITED" value is passed through to DownloadImageProfile as it stands.
                    new DownloadImageProfile(activity, profile, "INVITED").execute(tournament.getCreatorUser().getImage());
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_invitation, container, false);
        ButterKnife.bind(this, v);

        return v;
    }
}
