/*
 * Connects a profile screen's layout to its ProfileFragment. The constructor looks up each
 * required view, stores it in the fragment's fields and attaches click handlers to the container,
 * logout and back views. The logout handler opens a confirmation dialog through the MainActivity's
 * fragment manager. The back handler runs the dashboard's resume logic and pops the back stack.
 * The three clickable views are kept in fields only so unbind can detach their listeners; the
 * field bindings written into the fragment are left as they are.
 */
package com.renlemex.who.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.Dialogues.DialogBackFragment;

import java.util.Objects;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Kept after construction so unbind can remove the listener; each of these three fields is
     * null once unbound.
     */
    public View container;
    public View logout;
    public View back;

    public ProfileFragment_ViewBinding(final ProfileFragment profileFragment, View view) {
        // findRequiredView throws an exception naming the field when the id is absent from the
        // layout, and castView throws when the view has another type, so a layout missing any of
        // these views breaks binding at once.
        profileFragment.user = Utils.castView(Utils.findRequiredView(view, R.id.user, "field 'user'"), R.id.user, "field 'user'", TextView.class);
        profileFragment.name = Utils.castView(Utils.findRequiredView(view, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        profileFragment.account = Utils.castView(Utils.findRequiredView(view, R.id.account, "field 'account'"), R.id.account, "field 'account'", TextView.class);
        profileFragment.email = Utils.castView(Utils.findRequiredView(view, R.id.email, "field 'email'"), R.id.email, "field 'email'", TextView.class);
        profileFragment.coin = Utils.castView(Utils.findRequiredView(view, R.id.coin, "field 'coin'"), R.id.coin, "field 'coin'", TextView.class);
        profileFragment.level = Utils.castView(Utils.findRequiredView(view, R.id.level, "field 'level'"), R.id.level, "field 'level'", TextView.class);
        profileFragment.success = Utils.castView(Utils.findRequiredView(view, R.id.success, "field 'success'"), R.id.success, "field 'success'", TextView.class);
        TextView errorView = Utils.castView(Utils.findRequiredView(view, R.id.error, "field 'error'"), R.id.error, "field 'error'", TextView.class);
        profileFragment.profile = Utils.castView(Utils.findRequiredView(view, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'", ImageView.class);
        profileFragment.iconCoin = Utils.castView(Utils.findRequiredView(view, R.id.icon_coin, "field 'iconCoin'"), R.id.icon_coin, "field 'iconCoin'", ImageView.class);
        profileFragment.star = Utils.castView(Utils.findRequiredView(view, R.id.star, "field 'star'"), R.id.star, "field 'star'", ImageView.class);
        profileFragment.animationView = Utils.castView(Utils.findRequiredView(view, R.id.animation_view, "field 'animationView'"), R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        View containerView = Utils.findRequiredView(view, R.id.container, "method 'container'");
        this.container = containerView;
        // Setting a listener makes the container clickable, so taps on it are taken here and go no
        // further; the handler only checks that the fragment is not null.
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Objects.requireNonNull(profileFragment);
            }
        });
        View logoutView = Utils.findRequiredView(view, R.id.logout, "method 'logout'");
        this.logout = logoutView;
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ProfileFragment fragment = profileFragment;
                fragment.mainActivity.playClickSound();
                MainActivity mainActivity = fragment.mainActivity;
                // The dialog is created with the logout message, an empty second argument and the
                // tag logout, and stored on the activity so the same instance is the one passed to
                // replace below.
                mainActivity.dialogBackFragment = DialogBackFragment.newInstance(fragment.getString(R.string.info_logout), "", "logout");
                FragmentManager fragmentManager = fragment.mainActivity.fragmentManager;
                // Fails fast with a NullPointerException if the activity holds no fragment
                // manager.
                Objects.requireNonNull(fragmentManager);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.dialog_content, fragment.mainActivity.dialogBackFragment);
                // Adding the transaction to the back stack under logout lets a back press or
                // popBackStack remove the dialog again.
                transaction.addToBackStack("logout");
                transaction.commit();
            }
        });
        View backView = Utils.findRequiredView(view, R.id.back, "method 'back'");
        this.back = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ProfileFragment fragment = profileFragment;
                Objects.requireNonNull(fragment);
                // The click sound, the dashboard's onResume and the pop run in that order; an
                // exception in any step is caught and dropped, so the steps after it are skipped
                // without notice.
                try {
                    fragment.mainActivity.playClickSound();
                    // onResume is called directly so the dashboard's resume logic runs before the
                    // profile leaves the stack.
                    fragment.mainActivity.dashboardFragment.onResume();
                    fragment.getFragmentManager().popBackStack();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void unbind() {
        // Each view is checked for null, so a second call to unbind does nothing; only the
        // listeners are removed, and the fragment keeps its view references.
        View view = this.container;
        if (view != null) {
            view.setOnClickListener(null);
            this.container = null;
        }
        view = this.logout;
        if (view != null) {
            view.setOnClickListener(null);
            this.logout = null;
        }
        view = this.back;
        if (view != null) {
            view.setOnClickListener(null);
            this.back = null;
        }
    }
}
