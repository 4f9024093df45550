package com.renlemex.who.models;

import java.io.Serializable;

/**
 * Session part of a User: the session token sent as the "token" header, the Firebase token and
 * the kind of login.
 */
public class Login implements Serializable {
    /**
     * Gson fills these from the server's answer. The token is what the tests send as the "token"
     * header.
     */
    private String token;
    private String firebase;
    private String loginType;

    public String getToken() {
        return token;
    }

    public String getFirebase() {
        return firebase;
    }

    public void setFirebase(String firebase) {
        this.firebase = firebase;
    }

    public String getLoginType() {
        return loginType;
    }
} // class Login
