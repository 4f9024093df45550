/*
 * Holds the activity and NewTournamentListener that NewTournamentCallback reads when a
 * tournament-creation answer arrives; it sends no requests itself.
 */
package app.net;

import android.app.Activity;

import app.tournament.listener.NewTournamentListener;

public class NewTournamentRequester extends Thread {

    public Activity activity;
    public NewTournamentListener listener;

    public NewTournamentRequester(Activity activity, NewTournamentListener listener) {
        this.listener = listener;
        this.activity = activity;
    }

}
