/*
 * Binds the recovery layout to RecoveryPasswordFragment: the constructor looks up the required
 * email view as an EditText, and unbind has nothing to release since no listener is attached.
 */
package com.renlemex.who.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlemex.who.R;

public class RecoveryPasswordFragment_ViewBinding implements Unbinder {
    public RecoveryPasswordFragment_ViewBinding(RecoveryPasswordFragment recoveryPasswordFragment, View view) {
        EditText editText = Utils.castView(Utils.findRequiredView(view, R.id.email, "field 'email'"), R.id.email, "field 'email'", EditText.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
