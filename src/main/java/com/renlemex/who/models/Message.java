/*
 * Holds a single message string, exposed only through its getter.
 */
package com.renlemex.who.models;

public class Message {
    private String message;

    public String getMessage() {
        return message;
    }
} // class Message
