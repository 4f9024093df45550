/*
 * Chat message request body: the tournament's numeric id and the text; setters only.
 */
package com.renlemex.who.models.request;

public class MessageRequest {
    private long tournamentId;
    private String message;

    public void setTournamentId(long tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
} // class MessageRequest
