package com.renlemex.who.models;

/**
 * Purchase kept under the "purchase" key until it is consumed.
 */
public class PurchaseRecord {
    public String purchaseToken;
    public boolean acknowledged;
} // class PurchaseRecord
