/*
 * Looks up the retry dialog's required animation view by id and casts it to a LottieAnimationView,
 * holding it only in a local variable.
 */
package com.renlemex.who.fragments.Dialogues;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

public class DialogRetryFragment_ViewBinding implements Unbinder {
  public DialogRetryFragment_ViewBinding(DialogRetryFragment target, View source) {
    LottieAnimationView animationView = Utils.castView(Utils.findRequiredView(source, R.id.animation, "field 'animationView'"), R.id.animation, "field 'animationView'", LottieAnimationView.class);
    throw null;
  }

  /**
   * This binding holds no views or listeners, so there is nothing to release.
   */
  @Override
  public void unbind() {
  }
}
