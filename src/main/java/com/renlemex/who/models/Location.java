package com.renlemex.who.models;

/**
 * Position sent with a login request.
 */
public class Location {
    /**
     * Only setters exist, since Gson reads the fields directly to build the login request.
     */
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
} // class Location
