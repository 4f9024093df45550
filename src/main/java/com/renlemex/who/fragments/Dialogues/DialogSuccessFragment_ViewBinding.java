/*
 * Binds the result dialog's views into DialogSuccessFragment and handles its accept button, which
 * stops the activity's media player, dismisses the dialog and pays out coins. For the mono type it
 * also pops the screen below and marks the dashboard ready to play. It then clears the stored
 * tournament and adds 4 coins unless the login is a demo. For other types it clears the stored
 * tournament only when no other multi tournament is active. It then pays the current user by
 * podium place, using the tournament's player count and quota.
 */
package com.renlemex.who.fragments.Dialogues;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.models.Player;

import com.renlemex.who.utls.Storage;

public class DialogSuccessFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear their listeners.
     */
    public View acceptView;
    public View containerView;

    public DialogSuccessFragment_ViewBinding(final DialogSuccessFragment target, View source) {
        View findRequiredView = Utils.findRequiredView(source, R.id.accept, "field 'accept' and method 'accept'");
        // accept and podiumOne are looked up and type-checked but stored only in locals, because
        // the target has no fields for them.
        Button accept = Utils.castView(findRequiredView, R.id.accept, "field 'accept'", Button.class);
        acceptView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The media player is stopped before the click sound plays.
                target.activity.mediaPlayer.stop();
                target.activity.playClickSound();
                target.getFragmentManager().popBackStack();
                if (target.type.equals("mono")) {
                    // For a mono game a second pop also removes the screen beneath the dialog.
                    target.getFragmentManager().popBackStack();
                    MainActivity activity = target.activity;
                    activity.dashboardFragment.playBool = true;
                    Storage.save(activity, "tournament", null);
                    // Demo logins leave without coins; lower-casing first makes the match ignore
                    // case, so DEMO counts too.
                    if (target.user.getLogin().getLoginType().toLowerCase().equals("demo")) {
                        return;
                    }
                    // Every login that is not a demo gets a flat reward of 4 coins.
                    activity.dashboardFragment.addGetCoins(4L, null);
                    return;
                }
                MainActivity activity = target.activity;
                // When several tournaments are active, the stored tournament and the entry below
                // the dialog both stay in place.
                if (!activity.multiTournamentFragment.hasMultipleActive) {
                    Storage.save(activity, "tournament", null);
                    target.getFragmentManager().popBackStack();
                }
                // Pays at most once: the loop returns at the first player whose id matches the
                // user, and pays nothing when no player matches.
                for (Player player : target.tournament.getPlayers()) {
                    if (player.getUser().getId() != target.user.getId()) {
                        continue;
                    }
                    // The prize depends on the podium place of the current user
                    long coins;
                    switch (player.getPodium()) {
                        case 1:
                            // First place gets players × quota × 2; with 4 players and a quota of
                            // 10 that is 80 coins, second place gets 10 × 2 = 20 and third gets
                            // 10.
                            coins = target.tournament.getPlayers().size() * target.tournament.getQuota() * 2;
                            break;
                        case 2:
                            coins = target.tournament.getQuota() * 2;
                            break;
                        case 3:
                            coins = target.tournament.getQuota();
                            break;
                        default:
                            // Places outside 1 to 3 earn nothing.
                            return;
                    }
                    target.activity.dashboardFragment.addGetCoins(coins, null);
                    return;
                }
            }
        });
        target.congratulation = Utils.castView(Utils.findRequiredView(source, R.id.congratulation, "field 'congratulation'"), R.id.congratulation, "field 'congratulation'", ImageView.class);
        target.profile = Utils.castView(Utils.findRequiredView(source, R.id.profile, "field 'profile'"), R.id.profile, "field 'profile'", ImageView.class);
        target.profileTwo = Utils.castView(Utils.findRequiredView(source, R.id.profile_two, "field 'profileTwo'"), R.id.profile_two, "field 'profileTwo'", ImageView.class);
        target.profileThree = Utils.castView(Utils.findRequiredView(source, R.id.profile_three, "field 'profileThree'"), R.id.profile_three, "field 'profileThree'", ImageView.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.userName = Utils.castView(Utils.findRequiredView(source, R.id.user, "field 'userName'"), R.id.user, "field 'userName'", TextView.class);
        target.userNameTwo = Utils.castView(Utils.findRequiredView(source, R.id.user_two, "field 'userNameTwo'"), R.id.user_two, "field 'userNameTwo'", TextView.class);
        target.userNameThree = Utils.castView(Utils.findRequiredView(source, R.id.user_three, "field 'userNameThree'"), R.id.user_three, "field 'userNameThree'", TextView.class);
        RelativeLayout podiumOne = Utils.castView(Utils.findRequiredView(source, R.id.podium_one, "field 'podiumOne'"), R.id.podium_one, "field 'podiumOne'", RelativeLayout.class);
        target.podiumThree = Utils.castView(Utils.findRequiredView(source, R.id.podium_three, "field 'podiumThree'"), R.id.podium_three, "field 'podiumThree'", RelativeLayout.class);
        target.podiumTwo = Utils.castView(Utils.findRequiredView(source, R.id.podium_two, "field 'podiumTwo'"), R.id.podium_two, "field 'podiumTwo'", RelativeLayout.class);
        target.animationView = Utils.castView(Utils.findRequiredView(source, R.id.animation, "field 'animationView'"), R.id.animation, "field 'animationView'", LottieAnimationView.class);
        // The container is bound only for its click handler.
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
     * Detaches both listeners and drops the references; fields that are already null are skipped,
     * so a second call does nothing.
     */
    public void unbind() {
        View view = this.acceptView;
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
