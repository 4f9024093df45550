/*
 * Settles a player's turn after moving: at position 35 or below rolling is re-enabled and the turn
 * passes, beyond 35 the player is finished; notifications are processed in both cases.
 */
package app.tournament.ui;

import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;

public class PlayerTurnTask implements Runnable
{
    public final MultiTournamentFragment fragment;
    public final int index;

    public PlayerTurnTask(final MultiTournamentFragment fragment, final int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        if (this.fragment.tournament.getPlayers().get(this.index).getPosition() <= 35) {
            this.fragment.canRoll = true;
            this.fragment.passTurn();
        }
        else {
            this.fragment.finishPlayer(this.index);
        }
        this.fragment.processNotifications();
    }
}
