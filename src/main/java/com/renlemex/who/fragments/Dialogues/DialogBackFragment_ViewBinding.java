/*
 * Connects DialogBackFragment to its inflated layout. It fills the title, info and animation
 * fields and routes clicks on the container, cancel and accept views to the fragment's handler
 * methods. The clickable views are kept so that unbind can detach their listeners and then clear
 * every field it set.
 */
package com.renlemex.who.fragments.Dialogues;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

public class DialogBackFragment_ViewBinding implements Unbinder {
  private DialogBackFragment target;

  /**
   * These view references exist only so unbind can remove the listeners again.
   */
  public View containerView;

  public View cancelView;

  public View acceptView;

  public DialogBackFragment_ViewBinding(final DialogBackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. The quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation, "field 'animationView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'container'");
    containerView = view;
    // Each listener is debounced, and it calls through the final target captured from the
    // constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.container();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.accept, "method 'accept'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accept();
      }
    });
  }

  @Override
  public void unbind() {
    DialogBackFragment target = this.target;
    // Binding can be torn down only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields keeps the fragment from holding its old views after teardown.
    target.title = null;
    target.info = null;
    target.animationView = null;

    containerView.setOnClickListener(null);
    containerView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
