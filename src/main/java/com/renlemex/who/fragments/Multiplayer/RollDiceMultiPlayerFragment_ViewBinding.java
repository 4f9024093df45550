/*
 * Wires the layout's views into the fragment's fields. The constructor looks up each required view
 * by id in source, casts it to the field's type and assigns it onto target, and gives play a click
 * listener that calls target.play(). It must run after the layout is inflated and before the
 * fragment uses the fields; unbind is then called once at teardown to undo every assignment.
 */
package com.renlemex.who.fragments.Multiplayer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

/**
 * Binds the dice-roll waiting room: the player list, the dice, the info and loading texts, the
 * start and waiting views and their containers. The play button starts the tournament.
 */
public class RollDiceMultiPlayerFragment_ViewBinding implements Unbinder {
    /**
     * Holding target lets unbind reach the fields; a null value marks the bindings as already
     * cleared.
     */
    private RollDiceMultiPlayerFragment target;

    public RollDiceMultiPlayerFragment_ViewBinding(final RollDiceMultiPlayerFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from the layout,
        // and castView fails the same way if the view has another type, so layout and fields must
        // stay in step.
        target.profilesRecycler = Utils.castView(Utils.findRequiredView(source, R.id.profiles_recycler, "field 'profilesRecycler'"), R.id.profiles_recycler, "field 'profilesRecycler'", RecyclerView.class);
        target.category = Utils.castView(Utils.findRequiredView(source, R.id.category, "field 'category'"), R.id.category, "field 'category'", ImageView.class);
        target.loading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'", TextView.class);
        target.info = Utils.castView(Utils.findRequiredView(source, R.id.info, "field 'info'"), R.id.info, "field 'info'", TextView.class);
        // This one view feeds both a field and a method, so it is looked up once and used for
        // both.
        View playView = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'play'");
        target.play = Utils.castView(playView, R.id.play, "field 'play'", Button.class);
        // The debouncing listener ignores a click that follows another too quickly, so a double
        // tap does not call play() twice.
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.play();
            }
        });
        // From here on the views are only assigned; play is the one view that gets a listener in
        // this binding.
        target.invited = Utils.castView(Utils.findRequiredView(source, R.id.invited, "field 'invited'"), R.id.invited, "field 'invited'", Button.class);
        target.acceptArrows = Utils.castView(Utils.findRequiredView(source, R.id.accept_arrows, "field 'acceptArrows'"), R.id.accept_arrows, "field 'acceptArrows'", LottieAnimationView.class);
        target.declineArrows = Utils.castView(Utils.findRequiredView(source, R.id.decline_arrows, "field 'declineArrows'"), R.id.decline_arrows, "field 'declineArrows'", LottieAnimationView.class);
        target.start = Utils.castView(Utils.findRequiredView(source, R.id.start, "field 'start'"), R.id.start, "field 'start'", LottieAnimationView.class);
        target.waiting = Utils.castView(Utils.findRequiredView(source, R.id.waiting, "field 'waiting'"), R.id.waiting, "field 'waiting'", LottieAnimationView.class);
        target.diceContainer = Utils.castView(Utils.findRequiredView(source, R.id.dice_container, "field 'diceContainer'"), R.id.dice_container, "field 'diceContainer'", RelativeLayout.class);
        target.waitingContainer = Utils.castView(Utils.findRequiredView(source, R.id.waiting_container, "field 'waitingContainer'"), R.id.waiting_container, "field 'waitingContainer'", RelativeLayout.class);
        target.playContainer = Utils.castView(Utils.findRequiredView(source, R.id.play_container, "field 'playContainer'"), R.id.play_container, "field 'playContainer'", RelativeLayout.class);
    }

    /**
     * Throws on a second call; clears the bound fields so the views stop being referenced by the
     * fragment.
     */
    @Override
    public void unbind() {
        RollDiceMultiPlayerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing makes a second unbind hit the check above instead of
        // running again.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so a newly bound field needs a
        // matching line in both places.
        target.profilesRecycler = null;
        target.category = null;
        target.loading = null;
        target.info = null;
        target.play = null;
        target.invited = null;
        target.acceptArrows = null;
        target.declineArrows = null;
        target.start = null;
        target.waiting = null;
        target.diceContainer = null;
        target.waitingContainer = null;
        target.playContainer = null;
    }
}
