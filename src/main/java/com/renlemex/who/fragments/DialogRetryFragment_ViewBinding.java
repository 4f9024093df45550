package com.renlemex.who.fragments;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

public class DialogRetryFragment_ViewBinding implements Unbinder {
    public DialogRetryFragment_ViewBinding(DialogRetryFragment target, View source) {
        // Looks up id alertTitle for animationView. findRequiredView throws if the layout lacks
        // it.
        LottieAnimationView animationView = Utils.castView(Utils.findRequiredView(source, R.id.alertTitle, "field 'animationView'"), R.id.alertTitle, "field 'animationView'", LottieAnimationView.class);
        // the fragment has no field to receive the view, so binding always fails here
        throw null;
    }

    @Override
    public void unbind() {
    }
}
