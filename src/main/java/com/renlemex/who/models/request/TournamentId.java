/*
 * Request body carrying just a tournament id, set through its setter.
 */
package com.renlemex.who.models.request;

public class TournamentId {
    private long tournamentId;

    public void setTournamentId(long tournamentId) {
        this.tournamentId = tournamentId;
    }
} // class TournamentId
