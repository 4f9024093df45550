/*
 * Shows a version dialog with the logged-in user's profile picture. After onCreateView binds the
 * view, onActivityCreated reads the stored token user and picks an image source. A stored profile
 * string is drawn directly. A user with only an image value has it handed to DownloadImageProfile,
 * and a user with no image gets the default profile icon.
 */
package com.renlemex.who.fragments.Dialogues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.models.User;
import com.renlemex.who.utls.DownloadImageProfile;

import app.game.GameDataFragment;

public class DialogVersionFragment extends GameDataFragment {

    //Essentials
    public MainActivity activity;
    public User user;

    @BindView(R.id.profile) public ImageView profile;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            activity = (MainActivity) getActivity();
            user = getToken(activity);

            // A null image means no picture, so the default icon is used whatever the profile
            // string holds.
            if (user.getImage() != null) {
                if (user.getProfileStr() == null) {
                    // With no stored profile string yet, the image value goes to
                    // DownloadImageProfile together with the view it should fill.
                    new DownloadImageProfile(activity, profile, "PROFILE").execute(user.getImage());
                } else activity.utls.imageProfile(user.getProfileStr(), profile);
            } else
                profile.setImageResource(R.drawable.icon_profile);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_version, container, false);
        ButterKnife.bind(this, view);

        return view;
    }
}
