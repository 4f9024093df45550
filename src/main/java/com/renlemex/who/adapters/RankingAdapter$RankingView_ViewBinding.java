/*
 * Looks up the seven views of a ranking row by id (name, user, profile, level, success, error and
 * position) and stores each in the same-named field of RankingAdapter.RankingView. Each lookup
 * throws when the id is missing from the row or the view is not of the expected type, and nothing
 * is kept for unbind.
 */
package com.renlemex.who.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.renlemex.who.R;

public class RankingAdapter$RankingView_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind in the RankingView constructor runs this, so every field is set before
     * onBindViewHolder reads it.
     */
    public RankingAdapter$RankingView_ViewBinding(RankingAdapter.RankingView target, View source) {
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        target.user = Utils.castView(Utils.findRequiredView(source, R.id.user, "field 'user'"), R.id.user, "field 'user'", TextView.class);
        target.profile = Utils.castView(Utils.findRequiredView(source, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'", ImageView.class);
        target.level = Utils.castView(Utils.findRequiredView(source, R.id.level, "field 'level'"), R.id.level, "field 'level'", TextView.class);
        target.success = Utils.castView(Utils.findRequiredView(source, R.id.success, "field 'success'"), R.id.success, "field 'success'", TextView.class);
        target.error = Utils.castView(Utils.findRequiredView(source, R.id.error, "field 'error'"), R.id.error, "field 'error'", TextView.class);
        target.position = Utils.castView(Utils.findRequiredView(source, R.id.position, "field 'position'"), R.id.position, "field 'position'", TextView.class);
    }

    /**
     * The binding keeps no view or listener, so there is nothing to release.
     */
    @Override
    public void unbind() {
    }
}
