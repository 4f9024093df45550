/*
 * Connects OptionPlayerFragment to its inflated layout. The constructor looks up each required
 * view by id in source and casts the ones the fragment keeps into its fields. It gives the four
 * clickable views a DebouncingOnClickListener that calls the fragment's handler of the same name.
 * Those four views are held in fields so that unbind can later clear their listeners.
 */
package com.renlemex.who.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlemex.who.R;

public class OptionPlayerFragment_ViewBinding implements Unbinder {
  public View invitedView;

  public View backView;

  public View containerView;

  public View facebookView;

  public OptionPlayerFragment_ViewBinding(final OptionPlayerFragment target, View source) {
    View view;
    // The description string names the field or method in the error raised when the id is missing
    // from the layout.
    target.optionRecycler = Utils.castView(Utils.findRequiredView(source, R.id.option, "field 'optionRecycler'"), R.id.option, "field 'optionRecycler'", RecyclerView.class);
    target.or = Utils.castView(Utils.findRequiredView(source, R.id.or, "field 'or'"), R.id.or, "field 'or'", TextView.class);
    // The invited view is both a field of the fragment and a click target, so it is found once and
    // used for both.
    view = Utils.findRequiredView(source, R.id.invited, "field 'invited' and method 'invited'");
    target.invited = Utils.castView(view, R.id.invited, "field 'invited'", Button.class);
    invitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invited();
      }
    });
    // The container view only gets a listener and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.container, "method 'container'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.container();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "method 'facebook'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.facebook();
      }
    });
  }

  @Override
  public void unbind() {
    // Each listener is cleared before its view field is nulled, so unbind is meant to run once.
    invitedView.setOnClickListener(null);
    invitedView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    backView.setOnClickListener(null);
    backView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
  }
}
