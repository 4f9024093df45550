package com.renlemex.who.adapters;

import android.view.View;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.renlemex.who.R;

/**
 * Finds the "more" view in the row and attaches a click listener to it; the binding fails if the
 * layout has no view with that id.
 */
public class PlayerTournamentAdapter$MorePlayerView_ViewBinding implements Unbinder {
    public PlayerTournamentAdapter$MorePlayerView_ViewBinding(
            final PlayerTournamentAdapter.MorePlayerView morePlayerView, View source) {
        View view;
        view = c_2.b(source, R.id.more, "method 'more'");
        moreView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                // the 'more' button triggers no action
            }
        });
    }

    public View moreView;
}
