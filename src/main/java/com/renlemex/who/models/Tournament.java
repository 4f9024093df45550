/*
 * Serializable tournament model: id, code, short link, quota, players, creator, status, messages,
 * the latest notification and message, and a disabled category. The fields without setters (code,
 * shortLink, quota, creatorUser, status) can be filled only by reflection, as Gson does when
 * Storage reads the "tournament" key. GameDataFragmentTest stores one with only setId called and
 * reads that id back.
 */
package com.renlemex.who.models;

import java.io.Serializable;
import java.util.List;

import app.data.PlayerStatus;
import app.model.MessageItem;
import app.model.NotificationItem;

/**
 * A game with friends; kept under the "tournament" key.
 */
public class Tournament implements Serializable {
    private long id;
    private String code;
    private String shortLink;
    /**
     * A long here, while RequestNewTournament sends its quota as an int.
     */
    private long quota;
    /**
     * SessionTest takes the user of the first entry as the one playing a single game.
     */
    private List<Player> players;
    private User creatorUser;
    private PlayerStatus status;
    private List<MessageItem> messages;
    private NotificationItem lastNotification;
    /**
     * Typed NotificationItem like lastNotification, not MessageItem like the messages list.
     */
    private NotificationItem lastMessage;
    private Category categoryDisable;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getShortLink() {
        return shortLink;
    }

    public long getQuota() {
        return quota;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    public User getCreatorUser() {
        return creatorUser;
    }

    public PlayerStatus getStatus() {
        return status;
    }

    public List<MessageItem> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageItem> messages) {
        this.messages = messages;
    }

    public NotificationItem getLastNotification() {
        return lastNotification;
    }

    public void setLastNotification(NotificationItem lastNotification) {
        this.lastNotification = lastNotification;
    }

    public NotificationItem getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(NotificationItem lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Category getCategoryDisable() {
        return categoryDisable;
    }

    public void setCategoryDisable(Category categoryDisable) {
        this.categoryDisable = categoryDisable;
    }
} // class Tournament
