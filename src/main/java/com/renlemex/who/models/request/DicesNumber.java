/*
 * Dice-roll request body naming the tournament by its code, not its id; setters only.
 */
package com.renlemex.who.models.request;

public class DicesNumber {
    private String tournamentCode;
    private int dices;

    public void setTournamentCode(String tournamentCode) {
        this.tournamentCode = tournamentCode;
    }

    public void setDices(int dices) {
        this.dices = dices;
    }
} // class DicesNumber
