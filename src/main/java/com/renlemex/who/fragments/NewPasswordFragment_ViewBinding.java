/*
 * Fills NewPasswordFragment's codeNum with the EditText whose id is code; nothing is clickable, so
 * unbind has nothing to release.
 */
package com.renlemex.who.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlemex.who.R;

public class NewPasswordFragment_ViewBinding implements Unbinder {
    public NewPasswordFragment_ViewBinding(NewPasswordFragment target, View source) {
        target.codeNum = Utils.castView(Utils.findRequiredView(source, R.id.code, "field 'codeNum'"), R.id.code, "field 'codeNum'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
