package app.tournament.listener;

/**
 * Adds to ErrorListener showWarning, which receives the create-tournament request errors.
 */
public interface NewTournamentListener extends ErrorListener{
    void showWarning(int status, String error);
}
