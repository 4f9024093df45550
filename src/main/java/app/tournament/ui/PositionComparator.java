package app.tournament.ui;

import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.models.Player;

import java.util.Comparator;

/**
 * Orders players by ascending starting position; equal positions compare as equal.
 */
public class PositionComparator implements Comparator
{
    public PositionComparator(MultiTournamentFragment addTournamentFragment) {
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        int playerAux;
        if (((Player) arg0).getPositionStarting() < ((Player) arg1).getPositionStarting()) {
            playerAux = -1;
        }
        else if (((Player) arg0).getPositionStarting() > ((Player) arg1).getPositionStarting()) {
            playerAux = 1;
        }
        else {
            playerAux = 0;
        }
        return playerAux;
    }
}
