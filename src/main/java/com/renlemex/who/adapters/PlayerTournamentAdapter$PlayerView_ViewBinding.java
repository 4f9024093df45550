/*
 * Fills the user name, profile image and image container fields of a
 * PlayerTournamentAdapter.PlayerView from its row view, throwing when an id is missing or a view
 * has another type.
 */
package com.renlemex.who.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlemex.who.R;

public class PlayerTournamentAdapter$PlayerView_ViewBinding implements Unbinder {
    /**
     * Runs from ButterKnife.bind in the PlayerView constructor, so the fields are ready before the
     * first bind.
     */
    public PlayerTournamentAdapter$PlayerView_ViewBinding(PlayerTournamentAdapter.PlayerView target, View source) {
        target.user = Utils.castView(Utils.findRequiredView(source, R.id.user, "field 'user'"), R.id.user, "field 'user'", TextView.class);
        target.profile = Utils.castView(Utils.findRequiredView(source, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'", ImageView.class);
        target.imageContainer = Utils.castView(Utils.findRequiredView(source, R.id.image_container, "field 'imageContainer'"), R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
    }

    /**
     * The binding keeps no view or listener, so there is nothing to release.
     */
    @Override
    public void unbind() {
    }
}
