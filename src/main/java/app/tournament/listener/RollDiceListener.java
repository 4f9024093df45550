package app.tournament.listener;

/**
 * Adds to ErrorListener the two failures of the roll-dice requests: onTournamentFailure for the
 * tournament poll and onRequestError for the roll.
 */
public interface RollDiceListener extends ErrorListener{
    void onTournamentFailure(int resCode, String message);
    void onRequestError(int resCode, String message);
}
