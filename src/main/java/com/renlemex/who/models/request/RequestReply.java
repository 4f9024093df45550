/*
 * Serializable reply to a question: steps, part, seconds, the chosen answer's id and the player's
 * id. Question holds one through setReply, so it is saved along with the question; seconds can be
 * set but has no getter here.
 */
package com.renlemex.who.models.request;

import java.io.Serializable;

public class RequestReply implements Serializable {
    private int steps;
    private int part;
    private int seconds;
    private long idAnswer;
    private long idPlayer;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public long getIdAnswer() {
        return idAnswer;
    }

    public void setIdAnswer(long idAnswer) {
        this.idAnswer = idAnswer;
    }

    public long getIdPlayer() {
        return idPlayer;
    }

    public void setIdPlayer(long idPlayer) {
        this.idPlayer = idPlayer;
    }
} // class RequestReply
