package com.renlemex.who.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.renlemex.who.R;

/**
 * Binds all seven RankingView fields by id and checks each widget type; the ranking row layout
 * must define every one of these ids, or creating the binding fails with the quoted field name.
 */
public class RankingAdapter$RankingView_ViewBinding implements Unbinder {
    public RankingAdapter$RankingView_ViewBinding(RankingAdapter.RankingView target, View source) {
        target.name = c_2.a(c_2.b(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        target.user = c_2.a(c_2.b(source, R.id.user, "field 'user'"), R.id.user, "field 'user'", TextView.class);
        target.profile = c_2.a(c_2.b(source, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'", ImageView.class);
        target.level = c_2.a(c_2.b(source, R.id.level, "field 'level'"), R.id.level, "field 'level'", TextView.class);
        target.success = c_2.a(c_2.b(source, R.id.success, "field 'success'"), R.id.success, "field 'success'", TextView.class);
        target.error = c_2.a(c_2.b(source, R.id.error, "field 'error'"), R.id.error, "field 'error'", TextView.class);
        target.position = c_2.a(c_2.b(source, R.id.position, "field 'position'"), R.id.position, "field 'position'", TextView.class);
    }
}
