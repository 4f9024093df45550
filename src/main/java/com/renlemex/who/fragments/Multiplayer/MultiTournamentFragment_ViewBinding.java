/*
 * Binds the multiplayer tournament board into MultiTournamentFragment's fields and wires four
 * clickable areas: the dice, the back button, the chat button and a container that swallows taps.
 * The dice roll calls back into the fragment, depending on its myTurn flag. Back checks the
 * current user's player status in the tournament to choose between leaving at once and asking for
 * confirmation. Chat opens a new chat screen through the activity. Every handler reads fields of
 * the fragment (mainActivity, tournament, currentUser, myTurn), so these must be set before the
 * user can tap.
 */
package com.renlemex.who.fragments.Multiplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.ChatFragment;
import com.renlemex.who.fragments.Dialogues.DialogBackFragment;
import com.renlemex.who.models.Player;

import com.renlemex.who.utls.Storage;

/**
 * Keeps references to the views that have listeners, although unbind leaves them as they are.
 */
public class MultiTournamentFragment_ViewBinding implements Unbinder {

    public View diceContainerView;
    public View containerView;
    public View backView;
    public View chatView;

    public MultiTournamentFragment_ViewBinding(final MultiTournamentFragment target, View source) {

        // Each required lookup throws if the id is missing, so all of these views must exist in
        // the layout.
        target.board = Utils.castView(Utils.findRequiredView(source, R.id.board, "field 'board'"), R.id.board, "field 'board'", RelativeLayout.class);
        target.category = Utils.castView(Utils.findRequiredView(source, R.id.category, "field 'category'"), R.id.category, "field 'category'", ImageView.class);
        // The profiles and messages lists are bound here only. Their adapters and layout managers
        // are set up by the fragment.
        target.profilesRecycler = Utils.castView(Utils.findRequiredView(source, R.id.profiles, "field 'profilesRecycler'"), R.id.profiles, "field 'profilesRecycler'", RecyclerView.class);
        target.messageRecycler = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'messageRecycler'"), R.id.message, "field 'messageRecycler'", RecyclerView.class);
        target.declineArrows = Utils.castView(Utils.findRequiredView(source, R.id.decline_arrows, "field 'declineArrows'"), R.id.decline_arrows, "field 'declineArrows'", LottieAnimationView.class);
        target.acceptArrows = Utils.castView(Utils.findRequiredView(source, R.id.accept_arrows, "field 'acceptArrows'"), R.id.accept_arrows, "field 'acceptArrows'", LottieAnimationView.class);
        target.turnInfoContainer = Utils.castView(Utils.findRequiredView(source, R.id.turn_info_container, "field 'turnInfoContainer'"), R.id.turn_info_container, "field 'turnInfoContainer'", RelativeLayout.class);
        // There are four player slots (player, playerTwo, playerThree, playerFour), each with a
        // matching profile image bound further down.
        target.player = Utils.castView(Utils.findRequiredView(source, R.id.player, "field 'player'"), R.id.player, "field 'player'", RelativeLayout.class);
        target.playerFour = Utils.castView(Utils.findRequiredView(source, R.id.player_four, "field 'playerFour'"), R.id.player_four, "field 'playerFour'", RelativeLayout.class);
        target.playerThree = Utils.castView(Utils.findRequiredView(source, R.id.player_three, "field 'playerThree'"), R.id.player_three, "field 'playerThree'", RelativeLayout.class);
        // The dice container is looked up once and used twice: as the diceContainer field and as
        // the view that receives the roll click.
        View view = Utils.findRequiredView(source, R.id.dice_container, "field 'diceContainer' and method 'dice_container'");
        target.diceContainer = Utils.castView(view, R.id.dice_container, "field 'diceContainer'", RelativeLayout.class);
        diceContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Taps are ignored while myTurn is false, and DebouncingOnClickListener drops
                // rapid repeats, so a roll happens only when the fragment allows it.
                if (target.myTurn) {
                    target.rollDiceAnimation();
                }
            }
        });
        target.playerTwo = Utils.castView(Utils.findRequiredView(source, R.id.player_two, "field 'playerTwo'"), R.id.player_two, "field 'playerTwo'", RelativeLayout.class);
        target.profilePlayer = Utils.castView(Utils.findRequiredView(source, R.id.profile_player, "field 'profilePlayer'"), R.id.profile_player, "field 'profilePlayer'", ImageView.class);
        target.profilePlayerTwo = Utils.castView(Utils.findRequiredView(source, R.id.profile_player_two, "field 'profilePlayerTwo'"), R.id.profile_player_two, "field 'profilePlayerTwo'", ImageView.class);
        target.profilePlayerThree = Utils.castView(Utils.findRequiredView(source, R.id.profile_player_three, "field 'profilePlayerThree'"), R.id.profile_player_three, "field 'profilePlayerThree'", ImageView.class);
        target.profilePlayerFour = Utils.castView(Utils.findRequiredView(source, R.id.profile_player_four, "field 'profilePlayerFour'"), R.id.profile_player_four, "field 'profilePlayerFour'", ImageView.class);
        // turnInfo is the text inside turnInfoContainer, which is bound earlier.
        target.turnInfo = Utils.castView(Utils.findRequiredView(source, R.id.turn_info, "field 'turnInfo'"), R.id.turn_info, "field 'turnInfo'", TextView.class);
        target.coin = Utils.castView(Utils.findRequiredView(source, R.id.coin, "field 'coin'"), R.id.coin, "field 'coin'", TextView.class);
        target.cup = Utils.castView(Utils.findRequiredView(source, R.id.cup, "field 'cup'"), R.id.cup, "field 'cup'", TextView.class);
        // The field success is bound to the view with id questions. The id and the field name
        // differ, so search for both when changing the layout.
        target.success = Utils.castView(Utils.findRequiredView(source, R.id.questions, "field 'success'"), R.id.questions, "field 'success'", TextView.class);
        target.iconCoin = Utils.castView(Utils.findRequiredView(source, R.id.icon_coin, "field 'iconCoin'"), R.id.icon_coin, "field 'iconCoin'", ImageView.class);
        containerView = Utils.findRequiredView(source, R.id.container, "method 'container'");
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Keeps clicks on the container from reaching the views behind it.
            }
        });

        backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The click sound plays on every tap, whichever path follows.
                target.mainActivity.playClickSound();
                // Leaves at once when the current user's status is not 4, otherwise asks first.
                boolean canLeave = false;
                // The loop does not break early, so it checks every player. canLeave ends up true
                // when any entry for the current user has a status other than 4. An example: if
                // the user's entry has status 4, canLeave stays false and the confirmation dialog
                // opens.
                for (Player player : target.tournament.getPlayers()) {
                    if (player.getUser().getId() == target.currentUser.getId() && player.getStatus().id != 4) {
                        canLeave = true;
                    }
                }
                MainActivity activity = target.mainActivity;
                if (canLeave) {
                    // Saving null under "tournament" clears the stored tournament before the
                    // screen is popped.
                    Storage.save(activity, "tournament", null);
                    target.getFragmentManager().popBackStack();
                } else {
                    // The confirmation dialog gets the play_exit message, an empty second text and
                    // the mode "play". It is stored on the activity so other code can reach it.
                    activity.dialogBackFragment = DialogBackFragment.newInstance(target.getString(R.string.play_exit), "", "play");
                    MainActivity mainActivity = target.mainActivity;
                    // It is added into R.id.content with the tag "back", through the activity's
                    // fragment manager.
                    mainActivity.addFragment(R.id.content, mainActivity.dialogBackFragment, mainActivity.fragmentManager, "back", true);
                }
            }
        });

        chatView = Utils.findRequiredView(source, R.id.chat, "method 'chat'");
        chatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mainActivity.playClickSound();
                // Each tap creates a new ChatFragment, replaces the activity's earlier reference,
                // and adds it with tag "chat" through fragmentManager.
                target.mainActivity.chatFragment = new ChatFragment();
                MainActivity activity = target.mainActivity;
                // The fragment manager is the activity's, not this fragment's, so the chat screen
                // is added at activity level on top of the board.
                activity.addFragment(R.id.content, activity.chatFragment, activity.fragmentManager, "chat", true);
            }
        });
    }


    /**
     * Nothing is released: the bound fields and the listeners outlive any call to unbind.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}
