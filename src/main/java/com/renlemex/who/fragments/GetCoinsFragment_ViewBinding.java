/*
 * Wires the coin shop: four option views each start a purchase for a fixed product id, close only
 * dismisses, and the container consumes taps so they do not fall through to the screen underneath.
 * Each option handler plays the click sound, pops this fragment off the back stack and then calls
 * the activity's launchBillingFlow with its product string. The animation is the only view stored
 * in the fragment; the six clickable views are kept here so unbind can clear their listeners.
 */
package com.renlemex.who.fragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

public class GetCoinsFragment_ViewBinding implements Unbinder {
    public View containerView;
    public View optionOneView;
    public View optionTwoView;
    public View optionThreeView;
    public View optionFourView;
    public View closeView;

    public GetCoinsFragment_ViewBinding(final GetCoinsFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.animation, "field 'animationView'");
        target.animationView = Utils.castView(view, R.id.animation, "field 'animationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.container, "method 'container'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // clicks on the container are consumed and ignored
            }
        });
        view = Utils.findRequiredView(source, R.id.option_one, "method 'option_one'");
        optionOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity field is set in onActivityCreated, so taps are expected only after
                // that. The shop is popped before launchBillingFlow, so it is already dismissed
                // whatever the purchase outcome.
                target.activity.playClickSound();
                target.getFragmentManager().popBackStack();
                // Product ids are passed as plain strings, one per option; the options map in
                // order to 10_coins, 25_coins, 40_coins and 60_coins, and changing a string here
                // changes which product is requested.
                target.activity.launchBillingFlow("10_coins");
            }
        });
        view = Utils.findRequiredView(source, R.id.option_two, "method 'option_two'");
        optionTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.activity.playClickSound();
                target.getFragmentManager().popBackStack();
                target.activity.launchBillingFlow("25_coins");
            }
        });
        view = Utils.findRequiredView(source, R.id.option_three, "method 'option_three'");
        optionThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.activity.playClickSound();
                target.getFragmentManager().popBackStack();
                target.activity.launchBillingFlow("40_coins");
            }
        });
        view = Utils.findRequiredView(source, R.id.option_four, "method 'option_four'");
        optionFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.activity.playClickSound();
                target.getFragmentManager().popBackStack();
                target.activity.launchBillingFlow("60_coins");
            }
        });
        // Close only plays the sound and pops the panel, with no purchase.
        view = Utils.findRequiredView(source, R.id.close, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.activity.playClickSound();
                target.getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Releases all six listeners set in the constructor and nulls each stored view; the fragment's
     * animationView field is not cleared.
     */
    @Override
    public void unbind() {
        View view = this.containerView;
        if (view != null) {
            view.setOnClickListener(null);
            this.containerView = null;
        }
        view = this.optionOneView;
        if (view != null) {
            view.setOnClickListener(null);
            this.optionOneView = null;
        }
        view = this.optionTwoView;
        if (view != null) {
            view.setOnClickListener(null);
            this.optionTwoView = null;
        }
        view = this.optionThreeView;
        if (view != null) {
            view.setOnClickListener(null);
            this.optionThreeView = null;
        }
        view = this.optionFourView;
        if (view != null) {
            view.setOnClickListener(null);
            this.optionFourView = null;
        }
        view = this.closeView;
        if (view != null) {
            view.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
