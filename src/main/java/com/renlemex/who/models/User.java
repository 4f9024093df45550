/*
 * Serializable account model for signed-in users and guests alike: identity, profile strings, the
 * user type, coin, question, level and error counts, the login and an arrivals position. The tests
 * store it under "token" after changing its coins, and compare getUserType with "free" or "pro".
 * Fields without setters, such as id, email, login and level, can be filled only by reflection, as
 * Gson does when Storage loads it.
 */
package com.renlemex.who.models;

import java.io.Serializable;

import app.data.shared.items.AdapterItem;
import app.game.core.model.ArrivalsPosition;

/**
 * A signed-in user or guest; kept under the "token" and "guest" keys.
 */
public class User implements Serializable, AdapterItem {
    private long id;
    private String userName;
    private String name;
    private String email;
    private String image;
    private String profileStr;
    private String userType;
    /**
     * GameDataFragment's addCoin reads and rewrites this count in the stored session.
     */
    private long coins;
    private long questions;
    private long level;
    private long error;
    /**
     * Its token is what the tests send as the token header; SessionTest finds its login type as
     * "demo", "FACEBOOKNEW" or "FACEBOOK".
     */
    private Login login;
    private ArrivalsPosition arrivalsPosition;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getProfileStr() {
        return profileStr;
    }

    public void setProfileStr(String profileStr) {
        this.profileStr = profileStr;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public long getCoins() {
        return coins;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public long getQuestions() {
        return questions;
    }

    public void setQuestions(long questions) {
        this.questions = questions;
    }

    public long getLevel() {
        return level;
    }

    public long getError() {
        return error;
    }

    public Login getLogin() {
        return login;
    }

    public ArrivalsPosition getArrivalsPosition() {
        return arrivalsPosition;
    }

    public void setArrivalsPosition(ArrivalsPosition arrivalsPosition) {
        this.arrivalsPosition = arrivalsPosition;
    }
} // class User
