/*
 * Compares with explicit branches rather than subtracting the two ints, so extreme values cannot
 * overflow; for example starting positions 2 and 5 give -1. It holds no state, so one instance
 * serves any number of comparisons.
 */
package app.tournament.ui;

import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.models.Player;

import java.util.Comparator;

/**
 * Orders players by ascending starting position; equal positions compare as equal.
 */
public class PositionComparator implements Comparator<Player>
{
    public PositionComparator(MultiTournamentFragment fragment) {
    }

    @Override
    public int compare(Player first, Player second) {
        int result;
        if (first.getPositionStarting() < second.getPositionStarting()) {
            result = -1;
        }
        else if (first.getPositionStarting() > second.getPositionStarting()) {
            result = 1;
        }
        else {
            result = 0;
        }
        return result;
    }
}
