/*
 * Binds ProAccountFragment's profile and animation views and wires two clicks. The container gets
 * a listener with an empty body, and accept plays the click sound and pops the back stack to close
 * the screen. Both clickable views are kept here so unbind can detach their listeners.
 */
package com.renlemex.who.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

public class ProAccountFragment_ViewBinding implements Unbinder {
    public View containerView;
    public View acceptView;

    public ProAccountFragment_ViewBinding(ProAccountFragment proAccountFragment, View view) {
        proAccountFragment.profile = Utils.castView(Utils.findRequiredView(view, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'", ImageView.class);
        proAccountFragment.animationView = Utils.castView(Utils.findRequiredView(view, R.id.animation, "field 'animationView'"), R.id.animation, "field 'animationView'", LottieAnimationView.class);
        View viewID = Utils.findRequiredView(view, R.id.container, "method 'container'");
        this.containerView = viewID;
        viewID.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Nothing to do; the listener only swallows clicks on the container
            }
        });
        View viewAccept = Utils.findRequiredView(view, R.id.accept, "method 'accept'");
        this.acceptView = viewAccept;
        viewAccept.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Relies on mainActivity, which the fragment sets in onActivityCreated after these
                // views are bound.
                proAccountFragment.mainActivity.playClickSound();
                // Closes the screen by popping the top back-stack entry.
                proAccountFragment.getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Detaches both listeners; the nulled fields make a repeat call do nothing.
     */
    @Override
    public void unbind() {
        View view = this.containerView;
        if (view != null) {
            view.setOnClickListener(null);
            this.containerView = null;
        }
        view = this.acceptView;
        if (view != null) {
            view.setOnClickListener(null);
            this.acceptView = null;
        }
    }
}
