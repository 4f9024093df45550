/*
 * Decides what follows a player's move on the tournament board. At position 35 or below the board
 * may spin again and the turn passes on. Past 35, the player named who (in any letter case) gets a
 * failure dialog and anyone else a success dialog of type mono. Each dialog replaces the dialog
 * container and goes onto the back stack.
 */
package app.game;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.Dialogues.DialogFailedFragment;
import com.renlemex.who.fragments.Dialogues.DialogSuccessFragment;
import com.renlemex.who.fragments.TournamentFragment;

public class PlayerDialogTask implements Runnable {
    public final TournamentFragment fragment;
    public final int playerIndex;

    @Override
    public void run() {
        // a board left during the move (back accepted) goes on no more
        if (!fragment.isAdded()) return;
        // In PlayerMoveTask the move made from 35 is the last board move and takes the position to
        // 36, which lands in the else branch here.
        if (fragment.tournament.getPlayers().get(playerIndex).getPosition() <= 35) {
            fragment.canSpin = true;
            // Go to the next player turn
            fragment.advanceTurn();
        } else {
            // Lowercasing first lets Who, WHO and who all take the failure branch.
            if (fragment.tournament.getPlayers().get(playerIndex).getUser().getUserName().toLowerCase().equals("who")) {
                fragment.activity.playErrorSound();
                fragment.activity.dialogFailedFragment = DialogFailedFragment.newInstance(fragment.getString(R.string.sorry), "", "failed");
                FragmentManager manager = fragment.activity.fragmentManager;
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.dialog_content, fragment.activity.dialogFailedFragment);
                // The back-stack names differ, failed versus Success, so each dialog can be popped
                // by its own name.
                transaction.addToBackStack("failed");
                transaction.commit();
            } else {
                MainActivity activity = fragment.activity;
                DialogSuccessFragment dialogFragment = new DialogSuccessFragment();
                Bundle args = new Bundle();
                args.putString("TYPE", "mono");
                dialogFragment.setArguments(args);
                activity.dialogSuccessFragment = dialogFragment;
                FragmentManager manager = activity.fragmentManager;
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.dialog_content, activity.dialogSuccessFragment);
                transaction.addToBackStack("Success");
                transaction.commit();
            }
        }//else
    } // run()

    public PlayerDialogTask(TournamentFragment fragment, int playerIndex) {
        this.fragment = fragment;
        this.playerIndex = playerIndex;
    } // constructor
} // class PlayerDialogTask
