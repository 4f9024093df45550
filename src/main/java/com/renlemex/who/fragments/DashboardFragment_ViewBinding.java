/*
 * Binds DashboardFragment's layout: it looks up each required view by id, casts it to the expected
 * widget type, and stores it in the matching fragment field. Six of the views also get a debounced
 * click listener that only forwards to the fragment method with the matching name. Those six views
 * are kept here so unbind can remove their listeners. The binding decides nothing itself; what
 * each tap does lives in DashboardFragment.
 */
package com.renlemex.who.fragments;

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

public class DashboardFragment_ViewBinding implements Unbinder {
    public View facebookView;
    public View proView;
    public View profileContainerView;
    public View levelView;
    public View containerView;
    public View recordView;

    /**
     * Every lookup uses findRequiredView, which throws with the quoted field description when the
     * id is absent from the layout, so the layout must hold all of these ids. castView likewise
     * throws if a view is not of the expected class.
     */
    public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.menu, "field 'menuRecycler'");
        target.menuRecycler = Utils.castView(view, R.id.menu, "field 'menuRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.facebook, "field 'facebook' and method 'facebook'");
        target.facebook = Utils.castView(view, R.id.facebook, "field 'facebook'", Button.class);
        facebookView = view;
        // DebouncingOnClickListener ignores further clicks after a handled one until a reset
        // posted to the main thread runs, so a quick double tap calls the fragment method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.facebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_container, "field 'userContainer'");
        target.userContainer = Utils.castView(view, R.id.user_container, "field 'userContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.pro_container, "field 'proContainer'");
        target.proContainer = Utils.castView(view, R.id.pro_container, "field 'proContainer'", RelativeLayout.class);
        // pro is a LottieAnimationView that is both stored in the fragment and clickable; its view
        // is also kept in proView for unbind.
        view = Utils.findRequiredView(source, R.id.pro, "field 'pro' and method 'pro'");
        target.pro = Utils.castView(view, R.id.pro, "field 'pro'", LottieAnimationView.class);
        proView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pro();
            }
        });
        view = Utils.findRequiredView(source, R.id.brig, "field 'brig'");
        target.brig = Utils.castView(view, R.id.brig, "field 'brig'", LottieAnimationView.class);
        // The view is stored as profileContainer, but its click goes to profile_container(), the
        // method named in the binding description.
        view = Utils.findRequiredView(source, R.id.profile_container, "field 'profileContainer' and method 'profile_container'");
        target.profileContainer = Utils.castView(view, R.id.profile_container, "field 'profileContainer'", RelativeLayout.class);
        profileContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.profile_container();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile, "field 'profile'");
        target.profile = Utils.castView(view, R.id.profile, "field 'profile'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.star, "field 'star'");
        target.star = Utils.castView(view, R.id.star, "field 'star'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.icon, "field 'icon'");
        target.icon = Utils.castView(view, R.id.icon, "field 'icon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.icon_coin, "field 'iconCoin'");
        target.iconCoin = Utils.castView(view, R.id.icon_coin, "field 'iconCoin'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.coin, "field 'coin'");
        target.coin = Utils.castView(view, R.id.coin, "field 'coin'", Button.class);
        // level is the only one of these value buttons wired to a click; coin and success are
        // stored but not clickable here.
        view = Utils.findRequiredView(source, R.id.level, "field 'level' and method 'level'");
        target.level = Utils.castView(view, R.id.level, "field 'level'", Button.class);
        levelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.level();
            }
        });
        view = Utils.findRequiredView(source, R.id.animation_view, "field 'animationView'");
        target.animationView = Utils.castView(view, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.pro_name, "field 'proName'");
        target.proName = Utils.castView(view, R.id.pro_name, "field 'proName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pro_info, "field 'proInfo'");
        target.proInfo = Utils.castView(view, R.id.pro_info, "field 'proInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.success, "field 'success'");
        target.success = Utils.castView(view, R.id.success, "field 'success'", Button.class);
        // container and record have no fragment field; only their views are kept here, for unbind.
        view = Utils.findRequiredView(source, R.id.container, "method 'container'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.container();
            }
        });
        view = Utils.findRequiredView(source, R.id.record, "method 'record'");
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.record();
            }
        });
    }

    /**
     * Clears the six stored click listeners in the order they were set and nulls each reference,
     * so calling it twice does nothing more. The fragment's view fields are left assigned.
     */
    @Override
    public void unbind() {
        View view = this.facebookView;
        if (view != null) {
            view.setOnClickListener(null);
            this.facebookView = null;
        }
        view = this.proView;
        if (view != null) {
            view.setOnClickListener(null);
            this.proView = null;
        }
        view = this.profileContainerView;
        if (view != null) {
            view.setOnClickListener(null);
            this.profileContainerView = null;
        }
        view = this.levelView;
        if (view != null) {
            view.setOnClickListener(null);
            this.levelView = null;
        }
        view = this.containerView;
        if (view != null) {
            view.setOnClickListener(null);
            this.containerView = null;
        }
        view = this.recordView;
        if (view != null) {
            view.setOnClickListener(null);
            this.recordView = null;
        }
    }
}
