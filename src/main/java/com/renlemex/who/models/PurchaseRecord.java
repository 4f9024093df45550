package com.renlemex.who.models;

/**
 * The pro account's purchase, kept under the "purchase" key until the server has made the player pro.
 */
public class PurchaseRecord {
    /**
     * Public fields with no accessors, so Gson and callers read and write them directly.
     */
    public String purchaseToken;
    public boolean acknowledged;
} // class PurchaseRecord
