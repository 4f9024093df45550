/*
 * Looks up the required option_more view in source and casts it into a local ImageButton; the
 * constructor then throws, and unbind has nothing to release.
 */
package com.renlemex.who.fragments;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlemex.who.R;

public class PlayFragment_ViewBinding implements Unbinder {

  public PlayFragment_ViewBinding(final PlayFragment target, View source) {
    ImageButton optionMore = Utils.castView(Utils.findRequiredView(source, R.id.option_more, "field 'optionMore' and method 'option_more'"), R.id.option_more, "field 'optionMore'", ImageButton.class);
    // PlayFragment declares no views to receive the binding, so binding never completes
    throw null;
  }

  @Override
  public void unbind() {
  }
}
