package app.net;

import android.app.Activity;

import app.tournament.listener.LogoutListener;

public class RollDiceRequester extends Thread {

    public Activity activity;
    public LogoutListener listener;

    public RollDiceRequester(Activity activity, LogoutListener listener) {
        this.listener = listener;
        this.activity = activity;
    }
}
