package com.renlemex.who.fragments.Dialogues;

import android.util.Log;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlemex.who.R;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.models.Category;

/**
 * Wires the category dialog's list and buttons to its fragment. unbind releases nothing.
 */
public class DiceCategoryFragment_ViewBinding implements Unbinder {

    public View containerView;
    public View nextView;

    public DiceCategoryFragment_ViewBinding(final DiceCategoryFragment target, View source) {

        target.categoryRecycler = Utils.castView(Utils.findRequiredView(source, R.id.category, "field 'categoryRecycler'"), R.id.category, "field 'categoryRecycler'", RecyclerView.class);
        containerView = Utils.findRequiredView(source, R.id.container, "method 'container'");
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Keeps clicks on the container from reaching the views behind it.
            }
        });

        // Next applies the chosen category to the open tournament screen, if there is one, and
        // then pops the back stack.
        nextView = Utils.findRequiredView(source, R.id.next, "method 'next'");
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.activity.playClickSound();
                // With no tournament screen the category is not applied, but the dialog still closes.
                if (target.activity.multiTournamentFragment != null) {
                    // selectedCategory must be non-null here, since its name and id are read
                    // without a check.
                    Log.e("DicesCategory", target.selectedCategory.getName() + " " + target.selectedCategory.getId());
                    MultiTournamentFragment tournamentFragment = target.activity.multiTournamentFragment;
                    Category category = target.selectedCategory;
                    tournamentFragment.tournament.setCategoryDisable(category);
                    // Passes the same tournament object, now with the category disabled, to
                    // saveTournament.
                    tournamentFragment.saveTournament(tournamentFragment.tournament);
                }
                target.getFragmentManager().popBackStack();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {

    }
}
