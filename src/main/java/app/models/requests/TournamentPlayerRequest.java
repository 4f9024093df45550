/*
 * Request body holding one tournament code string, set through its setter.
 */
package app.models.requests;

public class TournamentPlayerRequest {
    private String tournamentCode;

    public void setTournamentCode(String tournamentCode) {
        this.tournamentCode = tournamentCode;
    }
} // class TournamentPlayerRequest
