/*
 * Plain data for one player, with a private field behind each getter and setter and no logic, so
 * every value is whatever a caller or deserializer last set. It is an AdapterItem, so it can sit
 * in adapter item lists. Because it is Serializable, serializing it also requires its User and
 * PlayerStatus to be Serializable, and PlayerStatus is.
 */
package com.renlemex.who.models;

import java.io.Serializable;

import app.data.PlayerStatus;
import app.data.shared.items.AdapterItem;

/**
 * A user's seat in a tournament: board square, starting seat, dice and turn.
 */
public class Player implements Serializable, AdapterItem {
    private long id;
    /**
     * MessageAdapter reads getUser() on any non-null player to compare ids and show the sender, so
     * a player attached to a message needs a user.
     */
    private User user;
    private PlayerStatus status;
    private boolean turn;
    private int dices;
    private boolean roll;
    private int position;
    private int positionStarting;
    private int starting;
    private int x;
    private int y;
    private int podium;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public PlayerStatus getStatus() {
        return status;
    }

    public void setStatus(PlayerStatus status) {
        this.status = status;
    }

    public boolean isTurn() {
        return turn;
    }

    public void setTurn(boolean turn) {
        this.turn = turn;
    }

    public int getDices() {
        return dices;
    }

    public void setDices(int dices) {
        this.dices = dices;
    }

    public boolean isRoll() {
        return roll;
    }

    public void setRoll(boolean roll) {
        this.roll = roll;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPositionStarting() {
        return positionStarting;
    }

    public void setPositionStarting(int positionStarting) {
        this.positionStarting = positionStarting;
    }

    public int getStarting() {
        return starting;
    }

    public void setStarting(int starting) {
        this.starting = starting;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getPodium() {
        return podium;
    }

    public void setPodium(int podium) {
        this.podium = podium;
    }
} // class Player
