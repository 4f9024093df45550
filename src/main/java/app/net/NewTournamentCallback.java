/*
 * Handles the server's answer to creating a tournament and drives a NewTournamentFragment, which
 * the requester's listener must be because each branch casts it. On success the returned
 * tournament is stored and the activity switches to a fresh MultiTournamentFragment. Other
 * statuses and transport failures show a warning through the same fragment.
 */
package app.net;

import android.util.Log;

import com.renlemex.who.R;
import com.renlemex.who.activities.MainActivity;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.fragments.Multiplayer.NewTournamentFragment;
import com.renlemex.who.models.Tournament;

import com.renlemex.who.utls.Storage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewTournamentCallback implements Callback<Tournament> {

    /**
     * Supplies the listener, which is cast to the fragment, and the activity that string resources
     * are read from.
     */
    private final NewTournamentRequester requester;

    public NewTournamentCallback(NewTournamentRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResponse(Call<Tournament> call, Response<Tournament> response) {
        if (response.isSuccessful()) {
            // The body is saved under the key "tournament", the same key that RollDiceCallback and
            // RollDiceStartCallback write.
            Tournament tournament = response.body();
            NewTournamentFragment fragment = (NewTournamentFragment) requester.listener;
            // The tournament is passed to Storage.save between the two fragment-manager calls. A fresh
            // MultiTournamentFragment then replaces any earlier one on the activity and is shown
            // under the tag "MultiTournament".
            fragment.getFragmentManager().popBackStack();
            Storage.save(fragment.activity, "tournament", tournament);
            fragment.getFragmentManager().popBackStack();
            fragment.activity.multiTournamentFragment = new MultiTournamentFragment();
            MainActivity activity = fragment.activity;
            activity.addFragment(R.id.content, activity.multiTournamentFragment, activity.fragmentManager, "MultiTournament", true);
        } else if (response.code() == 401 || response.code() == 403) {
            Log.e("Login", response.errorBody() + "");
            // For 401 and 403, showWarning is never called; the response is only logged
            // and followed by one fragment-manager call.
            requester.activity.getString(R.string.server_failure);
            ((NewTournamentFragment) requester.listener).getFragmentManager().popBackStack();
        }else {
            // Any status other than 2xx, 401 and 403, for example 400 or 500, shows the
            // tournament_error text together with the real status code.
            Log.e("Login", response.errorBody() + "");
            ((NewTournamentFragment) requester.listener).showWarning(response.code(), requester.activity.getString(R.string.tournament_error));
        }
    }

    @Override
    public void onFailure(Call<Tournament> call, Throwable t) {
        Log.e("error", t.getMessage() + "");
        // A message containing "host" in any case shows network_failure with code 5000. Any other
        // message, including a null one that becomes "null", shows server_failure with code 500.
        if ((t.getMessage() + "").toLowerCase().contains("host")) {
            ((NewTournamentFragment) requester.listener).showWarning(5000, requester.activity.getString(R.string.network_failure));
        }else {
            ((NewTournamentFragment) requester.listener).showWarning(500,requester.activity.getString(R.string.server_failure));
        }
    }
}
