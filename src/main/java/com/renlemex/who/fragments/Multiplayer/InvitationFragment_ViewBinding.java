/*
 * Binds the invitation layout's views into InvitationFragment's fields and sets up its three click
 * handlers. Send closes the dialog and accepts the tournament through the activity's
 * dashboardFragment. Back closes it and cancels the invitation by the tournament's code. Each
 * handler reads target.activity and target.tournament, so both must be set in onActivityCreated
 * before any click.
 */
package com.renlemex.who.fragments.Multiplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

public class InvitationFragment_ViewBinding implements Unbinder {

    public View sendView;
    public View backView;
    public View containerView;

    public InvitationFragment_ViewBinding(final InvitationFragment target, View source) {

        // findRequiredView throws if the layout lacks the id, so a missing view fails at bind time
        // and not later on first use.
        target.start = Utils.castView(Utils.findRequiredView(source, R.id.start, "field 'start'"), R.id.start, "field 'start'", LottieAnimationView.class);
        target.coin = Utils.castView(Utils.findRequiredView(source, R.id.coin, "field 'coin'"), R.id.coin, "field 'coin'", TextView.class);
        target.user = Utils.castView(Utils.findRequiredView(source, R.id.user, "field 'user'"), R.id.user, "field 'user'", TextView.class);
        target.profile = Utils.castView(Utils.findRequiredView(source, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'", ImageView.class);
        containerView = Utils.findRequiredView(source, R.id.container, "method 'container'");
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Keeps clicks on the container from reaching the views behind it.
            }
        });

        // Send means accept. It plays the click sound, closes this dialog and hands the tournament
        // to the dashboard.
        sendView = Utils.findRequiredView(source, R.id.send, "method 'send'");
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.activity.playClickSound();
                // target.tournament is a plain field on the fragment, so tournamentAccept can
                // still read it after popBackStack() runs.
                target.getFragmentManager().popBackStack();
                target.activity.dashboardFragment.tournamentAccept(target.tournament);
            }
        });

        // Back means decline. It closes the dialog first and then tells the dashboard.
        backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.activity.playClickSound();
                target.getFragmentManager().popBackStack();
                // Back declines the invitation and clears the manager's pending tournament.
                target.activity.dashboardFragment.cancelInvitation(target.tournament.getCode());
                // Setting the dashboard's tournament field to null comes after cancelInvitation,
                // so that call runs before the field is cleared.
                target.activity.dashboardFragment.tournament = null;
            }
        });
    }


    /**
     * Unbinding does nothing: the fields and listeners stay in place for as long as this
     * fragment's views live.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}
