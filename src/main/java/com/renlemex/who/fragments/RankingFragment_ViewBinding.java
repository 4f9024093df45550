/*
 * Connects the ranking layout to RankingFragment. The constructor writes the recycler, the three
 * podium pictures and the nine podium text views into the fragment, and attaches click handlers to
 * the container and close views. The close handler clears a window flag on the activity, plays the
 * click sound and pops the fragment back stack to leave the ranking. The clickable views are held
 * only so unbind can detach their listeners.
 */
package com.renlemex.who.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlemex.who.R;

import java.util.Objects;

public class RankingFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can remove the listeners; each is null after unbind.
     */
    public View container;
    public View close;

    public RankingFragment_ViewBinding(final RankingFragment rankingFragment, View view) {
        // Every lookup is required: a missing id or a view of another type throws during
        // construction, before any listener is attached.
        rankingFragment.rankingRecycler = Utils.castView(Utils.findRequiredView(view, R.id.ranking, "field 'rankingRecycler'"), R.id.ranking, "field 'rankingRecycler'", RecyclerView.class);
        rankingFragment.profileOne = Utils.castView(Utils.findRequiredView(view, R.id.profile_one, "field 'profileOne'"), R.id.profile_one, "field 'profileOne'", ImageView.class);
        rankingFragment.profileTwo = Utils.castView(Utils.findRequiredView(view, R.id.profile_two, "field 'profileTwo'"), R.id.profile_two, "field 'profileTwo'", ImageView.class);
        rankingFragment.profileThree = Utils.castView(Utils.findRequiredView(view, R.id.profile_three, "field 'profileThree'"), R.id.profile_three, "field 'profileThree'", ImageView.class);
        rankingFragment.level = Utils.castView(Utils.findRequiredView(view, R.id.level, "field 'level'"), R.id.level, "field 'level'", TextView.class);
        rankingFragment.success = Utils.castView(Utils.findRequiredView(view, R.id.success, "field 'success'"), R.id.success, "field 'success'", TextView.class);
        rankingFragment.error = Utils.castView(Utils.findRequiredView(view, R.id.error, "field 'error'"), R.id.error, "field 'error'", TextView.class);
        rankingFragment.levelTwo = Utils.castView(Utils.findRequiredView(view, R.id.level_two, "field 'levelTwo'"), R.id.level_two, "field 'levelTwo'", TextView.class);
        rankingFragment.successTwo = Utils.castView(Utils.findRequiredView(view, R.id.success_two, "field 'successTwo'"), R.id.success_two, "field 'successTwo'", TextView.class);
        rankingFragment.errorTwo = Utils.castView(Utils.findRequiredView(view, R.id.error_two, "field 'errorTwo'"), R.id.error_two, "field 'errorTwo'", TextView.class);
        rankingFragment.levelThree = Utils.castView(Utils.findRequiredView(view, R.id.level_three, "field 'levelThree'"), R.id.level_three, "field 'levelThree'", TextView.class);
        rankingFragment.successThree = Utils.castView(Utils.findRequiredView(view, R.id.success_three, "field 'successThree'"), R.id.success_three, "field 'successThree'", TextView.class);
        rankingFragment.errorThree = Utils.castView(Utils.findRequiredView(view, R.id.error_three, "field 'errorThree'"), R.id.error_three, "field 'errorThree'", TextView.class);
        View containerView = Utils.findRequiredView(view, R.id.container, "method 'container'");
        this.container = containerView;
        // The listener makes the container clickable so its taps stop here; the handler does
        // nothing beyond a null check on the fragment.
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Objects.requireNonNull(rankingFragment);
            }
        });
        View closeView = Utils.findRequiredView(view, R.id.close, "method 'close'");
        this.close = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                RankingFragment fragment = rankingFragment;
                // Window flag 128 is cleared before the pop, so it is off for whatever the
                // activity shows next.
                fragment.activity.getWindow().clearFlags(128);
                fragment.activity.playClickSound();
                fragment.getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void unbind() {
        // Null checks make repeated calls harmless; the fragment's view fields are not cleared
        // here.
        View view = this.container;
        if (view != null) {
            view.setOnClickListener(null);
            this.container = null;
        }
        view = this.close;
        if (view != null) {
            view.setOnClickListener(null);
            this.close = null;
        }
    }
}
