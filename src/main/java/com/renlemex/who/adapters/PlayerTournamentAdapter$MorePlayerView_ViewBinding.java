/*
 * Hooks the "more" button of a more-players row to a click listener that does nothing and keeps
 * the view so unbind can detach it; findRequiredView throws if the row has no view with that id.
 */
package com.renlemex.who.adapters;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlemex.who.R;

public class PlayerTournamentAdapter$MorePlayerView_ViewBinding implements Unbinder {
    public PlayerTournamentAdapter$MorePlayerView_ViewBinding(
            final PlayerTournamentAdapter.MorePlayerView morePlayerView, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.more, "method 'more'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // the 'more' button triggers no action
            }
        });
    }

    /**
     * Null once unbind has run, which makes a second unbind call do nothing.
     */
    public View moreView;

    /**
     * Detaches the listener from the kept view so it stops referencing the row.
     */
    @Override
    public void unbind() {
        View view = this.moreView;
        if (view != null) {
            view.setOnClickListener(null);
            this.moreView = null;
        }
    }
}
