/*
 * Wires the views of an info dialog into a DialogInfoFragment and attaches click handlers to its
 * close, accept and background views. The constructor looks up each required view in the inflated
 * source and casts it into the target's fields. It keeps each clickable view so that unbind can
 * detach its listener later. The close and accept handlers both read the target's type string.
 * That string decides how far the back stack unwinds and, for accept, which follow-up action runs
 * on the main activity.
 */
package com.renlemex.who.fragments.Dialogues;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;

public class DialogInfoFragment_ViewBinding implements Unbinder {
    /**
     * Views that hold listeners, kept only so unbind can clear them; each one is null after
     * unbind.
     */
    public View closeView;
    public View acceptView;
    public View containerView;

    public DialogInfoFragment_ViewBinding(final DialogInfoFragment target, View source) {
        // findRequiredView fails with the quoted description when the id is missing from the
        // source layout, so the layout and these fields must stay in step.
        target.animationView = Utils.castView(Utils.findRequiredView(source, R.id.animation, "field 'animationView'"), R.id.animation, "field 'animationView'", LottieAnimationView.class);
        target.info = Utils.castView(Utils.findRequiredView(source, R.id.info, "field 'info'"), R.id.info, "field 'info'", TextView.class);
        // The close view is both a field and a click target, so one lookup feeds the cast and the
        // listener.
        View findRequiredView = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
        target.close = Utils.castView(findRequiredView, R.id.close, "field 'close'", ImageButton.class);
        closeView = findRequiredView;
        // The listener is debounced, so repeated taps in quick succession do not pop the back
        // stack more than once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mainActivity.playClickSound();
                target.getFragmentManager().popBackStack();
                // The first pop removes this dialog; for PLAY a second pop also removes the entry
                // beneath it, so closing goes back two steps.
                if (target.type.equals("PLAY")) {
                    target.getFragmentManager().popBackStack();
                }
                target.type.equals("GET");
            }
        });
        findRequiredView = Utils.findRequiredView(source, R.id.accept, "field 'accept' and method 'accept'");
        target.accept = Utils.castView(findRequiredView, R.id.accept, "field 'accept'", Button.class);
        acceptView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mainActivity.playClickSound();
                // The dialog is dismissed before the chosen follow-up, which then runs over the
                // screen beneath it.
                target.getFragmentManager().popBackStack();
                if (target.type.equals("GET")) {
                    MainActivity activity = target.mainActivity;
                    // GET starts the coin video again with the retry count and limit kept by the activity.
                    activity.dashboardFragment.getCoinVideo(activity.retryCount, activity.maxRetries);
                } else if (target.type.equals("PLAY") || target.type.equals("DASHBOARD")) {
                    // PLAY and DASHBOARD both show the loading-images dialog before the dashboard
                    // loads an image; a type that matches no branch only dismisses.
                    target.mainActivity.showLoadingDialog(target.getString(R.string.loading_images));
                    target.mainActivity.dashboardFragment.loadImage();
                } else if (target.type.equals("END")) {
                    // END pops once more, so accepting leaves two back-stack entries behind.
                    target.getFragmentManager().popBackStack();
                }
            }
        });
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        // The container is bound only for its click handler and gets no field on the target.
        findRequiredView = Utils.findRequiredView(source, R.id.container, "method 'container'");
        this.containerView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only consumes taps on the dialog background
            }
        });
    }

    /**
     * Detaches every listener this binding set and drops its view references; the null checks make
     * a second call do nothing.
     */
    public void unbind() {
        View view = this.closeView;
        if (view != null) {
            view.setOnClickListener(null);
            this.closeView = null;
        }
        view = this.acceptView;
        if (view != null) {
            view.setOnClickListener(null);
            this.acceptView = null;
        }
        view = this.containerView;
        if (view != null) {
            view.setOnClickListener(null);
            this.containerView = null;
        }
    }
}
