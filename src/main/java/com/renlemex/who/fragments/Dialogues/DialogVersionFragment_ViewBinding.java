/*
 * Binds the version dialog's profile view into DialogVersionFragment and sets click handlers on
 * its background, buy and back views. Buy and back both play the click sound and pop the dialog,
 * and buy then starts the billing flow for pro_account. The three clickable views are kept so that
 * unbind can clear their listeners.
 */
package com.renlemex.who.fragments.Dialogues;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlemex.who.R;

public class DialogVersionFragment_ViewBinding implements Unbinder {
  public View containerView;

  public View buyView;

  public View backView;

  public DialogVersionFragment_ViewBinding(final DialogVersionFragment target, View source) {
    // Only the profile view becomes a field on the target; the other three views are looked up
    // just for their clicks.
    target.profile = Utils.castView(Utils.findRequiredView(source, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.container, "method 'container'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only consumes taps on the dialog background
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "method 'buy'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.playClickSound();
        target.getFragmentManager().popBackStack();
        // The dialog is popped first, so the billing flow appears over the screen beneath it.
        target.activity.launchBillingFlow("pro_account");
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activity.playClickSound();
        target.getFragmentManager().popBackStack();
      }
    });
  }

  @Override
  public void unbind() {
    // Each view is cleared only while it is still set, so a second unbind does nothing.
    if (containerView != null) {
      containerView.setOnClickListener(null);
      containerView = null;
    }
    if (buyView != null) {
      buyView.setOnClickListener(null);
      buyView = null;
    }
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
  }
}
