/*
 * Connects DialogFailedFragment to its layout. It assigns the animation and info fields and sends
 * clicks on the accept and container views to the fragment. The title, icon and accept button are
 * also looked up and type-checked, but they are only kept in locals. The clickable views are kept
 * so unbind can remove their listeners.
 */
package com.renlemex.who.fragments.Dialogues;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

public class DialogFailedFragment_ViewBinding implements Unbinder {
  private DialogFailedFragment target;

  public View acceptView;

  public View containerView;

  public DialogFailedFragment_ViewBinding(final DialogFailedFragment target, View source) {
    this.target = target;

    View view;
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation, "field 'animationView'", LottieAnimationView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    // These lookups still throw if the title or icon view is missing or has the wrong type, even
    // though the results are never assigned to the fragment.
    TextView title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    ImageView icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.accept, "field 'accept' and method 'accept'");
    // castView checks that the accept view is a Button. The listener below is attached to the same
    // view.
    Button accept = Utils.castView(view, R.id.accept, "field 'accept'", Button.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'container'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.container();
      }
    });
  }

  @Override
  public void unbind() {
    DialogFailedFragment target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only animationView and info are cleared, since they are the only fragment fields this
    // binding sets.
    target.animationView = null;
    target.info = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
