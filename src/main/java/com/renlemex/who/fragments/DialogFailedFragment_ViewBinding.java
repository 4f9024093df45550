/*
 * Fills DialogFailedFragment's animationView with the view whose id is alertTitle, cast to
 * LottieAnimationView; there are no listeners, so unbind has nothing to release.
 */
package com.renlemex.who.fragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

public class DialogFailedFragment_ViewBinding implements Unbinder {
    public DialogFailedFragment_ViewBinding(DialogFailedFragment target, View source) {
        target.animationView = Utils.castView(Utils.findRequiredView(source, R.id.alertTitle, "field 'animationView'"), R.id.alertTitle, "field 'animationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
    }
}
