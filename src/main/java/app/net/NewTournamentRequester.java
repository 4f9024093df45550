package app.net;

import android.app.Activity;

import app.tournament.listener.LoginListener;

/**
 * Carries the activity and listener for NewTournamentCallback, which casts the listener to
 * NewTournamentFragment.
 */
public class NewTournamentRequester extends Thread {

    public Activity activity;
    public LoginListener listener;

    public NewTournamentRequester(Activity activity, LoginListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

}
