package com.renlemex.who.models;

/**
 * Coins not yet sent to the server; kept under the "coin" key and sent as the body of updateCoins.
 */
public class CoinSave {
    /**
     * Signed total of the changes not yet sent. A pending 4 followed by addCoin(-6) gives -2, with
     * operation "-".
     */
    private long coin;
    private String operation;
    private String receipt;
    private long userId;

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
} // class CoinSave
