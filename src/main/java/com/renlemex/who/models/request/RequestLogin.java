/*
 * Sign-in request body with location, push token, language, OS and social token, all write-only;
 * the tests post tokenSocial and firebaseToken under these same names to session/loginSocial.
 */
package com.renlemex.who.models.request;

import com.renlemex.who.models.Location;

public class RequestLogin {
    private Location location;
    private String firebaseToken;
    private String language;
    private String os;
    private String tokenSocial;

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setTokenSocial(String tokenSocial) {
        this.tokenSocial = tokenSocial;
    }
} // class RequestLogin
