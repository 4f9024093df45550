/*
 * Binds the login dialog's option list into DialogLoginFragment and attaches click handlers to
 * three views: the background, a Facebook button and a back button. The Facebook and back handlers
 * play the activity's click sound and pop this dialog before they act. The three clickable views
 * are kept so that unbind can clear their listeners.
 */
package com.renlemex.who.fragments.Dialogues;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlemex.who.R;

public class DialogLoginFragment_ViewBinding implements Unbinder {
    public View containerView;
    public View facebookView;
    public View backView;

    public DialogLoginFragment_ViewBinding(final DialogLoginFragment target, View source) {
        // Only optionRecycler becomes a field on the target; the other three views are looked up
        // just for their clicks.
        target.optionRecycler = Utils.castView(Utils.findRequiredView(source, R.id.option, "field 'optionRecycler'"), R.id.option, "field 'optionRecycler'", RecyclerView.class);
        View findRequiredView = Utils.findRequiredView(source, R.id.container, "method 'container'");
        this.containerView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only consumes taps on the dialog background
            }
        });
        findRequiredView =  Utils.findRequiredView(source, R.id.facebook, "method 'facebook'");
        this.facebookView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.activity.playClickSound();
                target.getFragmentManager().popBackStack();
                // The dialog is popped first, and then Facebook login starts from the activity.
                target.activity.loginWithFacebook();
            }
        });
        findRequiredView = Utils.findRequiredView(source, R.id.back, "method 'back'");
        this.backView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.activity.playClickSound();
                target.getFragmentManager().popBackStack();
                // Backing out also clears the dashboard's tournament field, so the dashboard holds
                // no tournament after this dialog closes this way.
                target.activity.dashboardFragment.tournament = null;
            }
        });
    }

    /**
     * Clears each stored listener and reference; fields that are already null are skipped, so
     * repeated calls have no effect.
     */
    public void unbind() {
        View view = this.containerView;
        if (view != null) {
            view.setOnClickListener(null);
            this.containerView = null;
        }
        view = this.facebookView;
        if (view != null) {
            view.setOnClickListener(null);
            this.facebookView = null;
        }
        view = this.backView;
        if (view != null) {
            view.setOnClickListener(null);
            this.backView = null;
        }
    }
}
