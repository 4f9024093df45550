package com.renlemex.who.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

/**
 * Connects AddCoinFragment's layout to its fields and click handlers. It looks up each required
 * view by id, casts it, and stores the animation and title in the fragment. It keeps the clickable
 * views so unbind can detach their listeners. The accept handler closes the dialog and, for the
 * INI action, continues into the dashboard session. The container handler swallows taps so they do
 * not reach views behind the dialog.
 */
public class AddCoinFragment_ViewBinding implements Unbinder {
    public View acceptView;
    public View containerView;

    public AddCoinFragment_ViewBinding(final AddCoinFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.animation, "field 'animationView'");
        target.animationView = Utils.castView(view, R.id.animation, "field 'animationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.accept, "field 'accept' and method 'accept'");
        Button accept = Utils.castView(view, R.id.accept, "field 'accept'", Button.class);
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Relies on the fragment's activity and action fields, which are set only in
                // onActivityCreated when arguments exist. The back stack is popped first, so the
                // dialog is dismissed before the dashboard acts.
                target.activity.playClickSound();
                target.getFragmentManager().popBackStack();

                if(target.action.equals("INI")) {
                    target.activity.dashboardFragment.sessionIn();
                } else if (target.action.equals("SUCCESS")) {

                } else if (target.action.equals("PLAY")) {

                }
            }
        });
        view = Utils.findRequiredView(source, R.id.title, "field 'title'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.container, "method 'container'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // clicks on the container are consumed and ignored
            }
        });
    }

    @Override
    public void unbind() {
        View view = this.acceptView;
        if (view != null) {
            view.setOnClickListener(null);
            this.acceptView = null;
        }
        view = this.containerView;
        if (view != null) {
            view.setOnClickListener(null);
            this.containerView = null;
        }
    }
}
