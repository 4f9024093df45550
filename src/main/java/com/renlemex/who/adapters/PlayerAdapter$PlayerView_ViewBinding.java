package com.renlemex.who.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.renlemex.who.R;

/**
 * Binds each view of a PlayerView row by id and checks that it is of the expected widget type; the
 * quoted field name is used in the error raised when a view is missing or of another type.
 */
public class PlayerAdapter$PlayerView_ViewBinding implements Unbinder {
    public PlayerAdapter$PlayerView_ViewBinding(PlayerAdapter.PlayerView target, View source) {
        // Every id listed here must exist in the row layout, or creating the binding fails.
        target.user = c_2.a(c_2.b(source, R.id.user, "field 'user'"), R.id.user, "field 'user'", TextView.class);
        target.profile = c_2.a(c_2.b(source, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'", ImageView.class);
        target.star = c_2.a(c_2.b(source, R.id.star, "field 'star'"), R.id.star, "field 'star'", ImageView.class);
        target.category = c_2.a(c_2.b(source, R.id.category, "field 'category'"), R.id.category, "field 'category'", ImageView.class);
        target.dice = c_2.a(c_2.b(source, R.id.dice, "field 'dice'"), R.id.dice, "field 'dice'", ImageView.class);
        target.position = c_2.a(c_2.b(source, R.id.position, "field 'position'"), R.id.position, "field 'position'", TextView.class);
        target.diceContainer = c_2.a(c_2.b(source, R.id.dice_container, "field 'diceContainer'"), R.id.dice_container, "field 'diceContainer'", RelativeLayout.class);
        target.imageContainer = c_2.a(c_2.b(source, R.id.image_container, "field 'imageContainer'"), R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
        target.userContainer = c_2.a(c_2.b(source, R.id.user_container, "field 'userContainer'"), R.id.user_container, "field 'userContainer'", RelativeLayout.class);
    }
}
