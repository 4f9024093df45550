package com.renlemex.who.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.renlemex.who.R;

/**
 * Binds the three PlayerView fields by id, checking each widget type; the row layout must contain
 * all three ids.
 */
public class PlayerTournamentAdapter$PlayerView_ViewBinding implements Unbinder {
    public PlayerTournamentAdapter$PlayerView_ViewBinding(PlayerTournamentAdapter.PlayerView target, View source) {
        target.user = c_2.a(c_2.b(source, R.id.user, "field 'user'"), R.id.user, "field 'user'", TextView.class);
        target.profile = c_2.a(c_2.b(source, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'", ImageView.class);
        target.imageContainer = c_2.a(c_2.b(source, R.id.image_container, "field 'imageContainer'"), R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
    }
}
