package com.renlemex.who.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlemex.who.R;

public class LoginFragment_ViewBinding implements Unbinder {
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        // Looks up id user. findRequiredView throws if the layout lacks it.
        EditText user = Utils.castView(Utils.findRequiredView(source, R.id.user, "field 'user'"), R.id.user, "field 'user'", EditText.class);
        // the fragment has no field to receive the view, so binding always fails here
        throw null;
    }

    @Override
    public void unbind() {
    }
}
