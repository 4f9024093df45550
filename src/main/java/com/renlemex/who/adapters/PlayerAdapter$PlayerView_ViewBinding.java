/*
 * Wires one player row for PlayerAdapter: the constructor looks up nine views in the inflated row
 * by id and stores each in the matching public field of PlayerAdapter.PlayerView. Every lookup
 * goes through ButterKnife's findRequiredView, which throws when the id is absent, and then
 * through castView, which throws when the view has another type. Nothing is kept afterwards, so
 * unbind has no work.
 */
package com.renlemex.who.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlemex.who.R;

public class PlayerAdapter$PlayerView_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind in the PlayerView constructor reaches this constructor, so all nine fields
     * are set before the holder is first bound; the quoted text only names the field in error
     * messages.
     */
    public PlayerAdapter$PlayerView_ViewBinding(PlayerAdapter.PlayerView target, View source) {
        target.user = Utils.castView(Utils.findRequiredView(source, R.id.user, "field 'user'"), R.id.user, "field 'user'", TextView.class);
        target.profile = Utils.castView(Utils.findRequiredView(source, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'", ImageView.class);
        target.star = Utils.castView(Utils.findRequiredView(source, R.id.star, "field 'star'"), R.id.star, "field 'star'", ImageView.class);
        target.category = Utils.castView(Utils.findRequiredView(source, R.id.category, "field 'category'"), R.id.category, "field 'category'", ImageView.class);
        target.dice = Utils.castView(Utils.findRequiredView(source, R.id.dice, "field 'dice'"), R.id.dice, "field 'dice'", ImageView.class);
        target.position = Utils.castView(Utils.findRequiredView(source, R.id.position, "field 'position'"), R.id.position, "field 'position'", TextView.class);
        target.diceContainer = Utils.castView(Utils.findRequiredView(source, R.id.dice_container, "field 'diceContainer'"), R.id.dice_container, "field 'diceContainer'", RelativeLayout.class);
        target.imageContainer = Utils.castView(Utils.findRequiredView(source, R.id.image_container, "field 'imageContainer'"), R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
        target.userContainer = Utils.castView(Utils.findRequiredView(source, R.id.user_container, "field 'userContainer'"), R.id.user_container, "field 'userContainer'", RelativeLayout.class);
    }

    /**
     * The binding keeps no view or listener, so there is nothing to release.
     */
    @Override
    public void unbind() {
    }
}
