package com.renlemex.who.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlemex.who.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  /**
   * Binds the user view, which throws if it is absent.
   */
  public SignUpFragment_ViewBinding(SignUpFragment target, View source) {
    this.target = target;

    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", EditText.class);
  }

  /**
   * Throws if bindings were already cleared; otherwise clears the user field.
   */
  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user = null;
  }
}
