// Stand-in for Firebase's push message.
package com.google.firebase.messaging;

import java.util.Map;

/** A push message: its sender, its notification part (null when it has none) and its data. */
public class RemoteMessage {
    private final String from;
    private final Notification notification;
    private final Map<String, String> data;

    public RemoteMessage(String from, Notification notification, Map<String, String> data) {
        this.from = from;
        this.notification = notification;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** The notification part of a message. The app only checks that there is one. */
    public static class Notification {
    }
}
