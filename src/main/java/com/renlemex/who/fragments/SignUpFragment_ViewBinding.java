package com.renlemex.who.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlemex.who.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  /**
   * Constructing this binding never completes: the user view is looked up, which throws if it is
   * absent, and then a null is thrown.
   */
  public SignUpFragment_ViewBinding(SignUpFragment target, View source) {
    this.target = target;

    EditText user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", EditText.class);
    // The fragment has no field to receive the view, so binding always fails here
    throw null;
  }

  /**
   * Throws if bindings were already cleared; nothing else to release.
   */
  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
