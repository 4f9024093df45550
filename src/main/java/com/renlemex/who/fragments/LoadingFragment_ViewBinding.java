/*
 * Binds LoadingFragment's animation and progress text. It gives the container a click listener
 * that does nothing, so taps stop at the loading screen instead of reaching the views beneath.
 * Only the container keeps a listener, so unbind clears just that one and nulls its reference.
 */
package com.renlemex.who.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

public class LoadingFragment_ViewBinding implements Unbinder {
    public View containerView;

    public LoadingFragment_ViewBinding(final LoadingFragment target, View source) {
        View view;
        // Both lookups throw if the layout lacks the id or the view is of another class.
        view = Utils.findRequiredView(source, R.id.animation, "field 'animationView'");
        target.animationView = Utils.castView(view, R.id.animation, "field 'animationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.progress_text, "field 'progressText'");
        target.progressText = Utils.castView(view, R.id.progress_text, "field 'progressText'", TextView.class);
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
        View view = this.containerView;
        if (view != null) {
            view.setOnClickListener(null);
            this.containerView = null;
        }
    }
}
