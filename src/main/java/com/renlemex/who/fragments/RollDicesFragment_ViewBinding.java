/*
 * Connects RollDicesFragment to its layout. It assigns the arrow animations, start animation,
 * profiles list, title, info, category image and both containers. Clicks on back, the dice
 * container, the container and play are routed to the fragment's handler methods. The clickable
 * views are kept so unbind can detach their listeners after clearing the fragment's fields.
 */
package com.renlemex.who.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

public class RollDicesFragment_ViewBinding implements Unbinder {
  private RollDicesFragment target;

  /**
   * These four views are kept only so unbind can remove their listeners.
   */
  public View backView;

  public View diceContainerView;

  public View containerView;

  public View playView;

  public RollDicesFragment_ViewBinding(final RollDicesFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at bind time if the id is missing or the view has the wrong
    // type, and the error names the field.
    target.declineArrows = Utils.findRequiredViewAsType(source, R.id.decline_arrows, "field 'declineArrows'", LottieAnimationView.class);
    target.acceptArrows = Utils.findRequiredViewAsType(source, R.id.accept_arrows, "field 'acceptArrows'", LottieAnimationView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", LottieAnimationView.class);
    target.profilesRecycler = Utils.findRequiredViewAsType(source, R.id.profiles, "field 'profilesRecycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // back serves both as a field and as a click target. The view is found once, cast into the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    // DebouncingOnClickListener ignores a further click arriving right after one it has already
    // handled, so rapid double taps call back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", ImageView.class);
    // The dice container is handled the same way: it is stored in the field diceContainer and also
    // calls dice_container when clicked.
    view = Utils.findRequiredView(source, R.id.dice_container, "field 'diceContainer' and method 'dice_container'");
    target.diceContainer = Utils.castView(view, R.id.dice_container, "field 'diceContainer'", RelativeLayout.class);
    diceContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dice_container();
      }
    });
    // playContainer is only a field and gets no click listener.
    target.playContainer = Utils.findRequiredViewAsType(source, R.id.play_container, "field 'playContainer'", RelativeLayout.class);
    // The container and play views are click targets only, and they fill no fragment field.
    view = Utils.findRequiredView(source, R.id.container, "method 'container'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.container();
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "method 'play'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.play();
      }
    });
  }

  @Override
  public void unbind() {
    RollDicesFragment target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same ten fields set in the constructor. After unbind they read as null.
    target.declineArrows = null;
    target.acceptArrows = null;
    target.start = null;
    target.profilesRecycler = null;
    target.title = null;
    target.back = null;
    target.info = null;
    target.category = null;
    target.diceContainer = null;
    target.playContainer = null;

    // Removing the listeners keeps these views from calling into the fragment once the binding is
    // gone.
    backView.setOnClickListener(null);
    backView = null;
    diceContainerView.setOnClickListener(null);
    diceContainerView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
