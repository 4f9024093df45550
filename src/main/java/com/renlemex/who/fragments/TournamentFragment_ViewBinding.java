/*
 * Connects TournamentFragment to its layout. It assigns the board, the player slots and their
 * profile images, the recyclers, the turn and score texts, the arrows and the chat button. Clicks
 * on the dice container, the container and back are routed to the fragment's handlers. Each lookup
 * throws if a required view is missing or has the wrong type. unbind clears every field the
 * constructor set and detaches the three listeners, and a second call throws.
 */
package com.renlemex.who.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.renlemex.who.R;

public class TournamentFragment_ViewBinding implements Unbinder {
  private TournamentFragment target;

  /**
   * The three click views are kept so unbind can detach their listeners.
   */
  public View diceContainerView;

  public View containerView;

  public View backView;

  public TournamentFragment_ViewBinding(final TournamentFragment target, View source) {
    this.target = target;

    View view;
    // The fields are assigned in layout-lookup order, and unbind clears them in the same order.
    target.board = Utils.findRequiredViewAsType(source, R.id.board, "field 'board'", RelativeLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", ImageView.class);
    target.profilesRecycler = Utils.findRequiredViewAsType(source, R.id.profiles, "field 'profilesRecycler'", RecyclerView.class);
    target.messageRecycler = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageRecycler'", RecyclerView.class);
    target.declineArrows = Utils.findRequiredViewAsType(source, R.id.decline_arrows, "field 'declineArrows'", LottieAnimationView.class);
    target.acceptArrows = Utils.findRequiredViewAsType(source, R.id.accept_arrows, "field 'acceptArrows'", LottieAnimationView.class);
    target.turnInfoContainer = Utils.findRequiredViewAsType(source, R.id.turn_info_container, "field 'turnInfoContainer'", RelativeLayout.class);
    // Four player slots are bound: player, playerTwo, playerThree and playerFour. playerTwo is
    // bound further down, after the dice container.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", RelativeLayout.class);
    target.playerFour = Utils.findRequiredViewAsType(source, R.id.player_four, "field 'playerFour'", RelativeLayout.class);
    target.playerThree = Utils.findRequiredViewAsType(source, R.id.player_three, "field 'playerThree'", RelativeLayout.class);
    // The dice container is found once, cast into its field and given the click listener, so the
    // field and the click target are the same view.
    view = Utils.findRequiredView(source, R.id.dice_container, "field 'diceContainer' and method 'dice_container'");
    target.diceContainer = Utils.castView(view, R.id.dice_container, "field 'diceContainer'", RelativeLayout.class);
    diceContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dice_container();
      }
    });
    // chat is bound only as a field and gets no click listener from this binding.
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", ImageButton.class);
    target.playerTwo = Utils.findRequiredViewAsType(source, R.id.player_two, "field 'playerTwo'", RelativeLayout.class);
    // Each slot has a matching profile image, from profilePlayer through profilePlayerFour.
    target.profilePlayer = Utils.findRequiredViewAsType(source, R.id.profile_player, "field 'profilePlayer'", ImageView.class);
    target.profilePlayerTwo = Utils.findRequiredViewAsType(source, R.id.profile_player_two, "field 'profilePlayerTwo'", ImageView.class);
    target.profilePlayerThree = Utils.findRequiredViewAsType(source, R.id.profile_player_three, "field 'profilePlayerThree'", ImageView.class);
    target.profilePlayerFour = Utils.findRequiredViewAsType(source, R.id.profile_player_four, "field 'profilePlayerFour'", ImageView.class);
    target.turnInfo = Utils.findRequiredViewAsType(source, R.id.turn_info, "field 'turnInfo'", TextView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coin'", TextView.class);
    target.iconCoin = Utils.findRequiredViewAsType(source, R.id.icon_coin, "field 'iconCoin'", ImageView.class);
    target.cup = Utils.findRequiredViewAsType(source, R.id.cup, "field 'cup'", TextView.class);
    // The field success is filled from the view with id questions. The binding goes by id, not by
    // field name.
    target.success = Utils.findRequiredViewAsType(source, R.id.questions, "field 'success'", TextView.class);
    // The container and back views are click targets only. Unlike in the dice screen's binding,
    // back is not stored in a field here.
    view = Utils.findRequiredView(source, R.id.container, "method 'container'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.container();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TournamentFragment target = this.target;
    // Teardown is allowed only once, and a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-two fields assigned in the constructor are nulled, so the fragment keeps no
    // reference to the old views.
    target.board = null;
    target.category = null;
    target.profilesRecycler = null;
    target.messageRecycler = null;
    target.declineArrows = null;
    target.acceptArrows = null;
    target.turnInfoContainer = null;
    target.player = null;
    target.playerFour = null;
    target.playerThree = null;
    target.diceContainer = null;
    target.chat = null;
    target.playerTwo = null;
    target.profilePlayer = null;
    target.profilePlayerTwo = null;
    target.profilePlayerThree = null;
    target.profilePlayerFour = null;
    target.turnInfo = null;
    target.coin = null;
    target.iconCoin = null;
    target.cup = null;
    target.success = null;

    // The listeners are detached before the view references are dropped, so old views stop calling
    // into the fragment.
    diceContainerView.setOnClickListener(null);
    diceContainerView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
