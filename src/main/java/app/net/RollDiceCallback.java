/*
 * Handles the answer to starting a tournament for a RollDiceMultiPlayerFragment. On success it
 * sets each player's dice to 0, marks each player as able to roll and attaches the profile string
 * the fragment holds for that user. It then saves the tournament and has the activity's
 * MultiTournamentFragment rebuild its board. An exception at any step ends the sequence silently,
 * leaving the later steps undone with no message shown.
 */
package app.net;

import android.util.Log;

import com.renlemex.who.R;
import com.renlemex.who.fragments.Multiplayer.RollDiceMultiPlayerFragment;
import com.renlemex.who.models.Tournament;

import com.renlemex.who.utls.Storage;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RollDiceCallback implements Callback<Tournament> {

    /**
     * The listener must be a RollDiceMultiPlayerFragment, since each branch casts it.
     */
    private final RollDiceRequester requester;

    public RollDiceCallback(RollDiceRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResponse(Call<Tournament> call, Response<Tournament> response) {
        if (response.isSuccessful()) {
            Tournament tournament = response.body();
            RollDiceMultiPlayerFragment fragment = (RollDiceMultiPlayerFragment) requester.listener;
            try {
                // The loading view is hidden first, so it stays hidden even if a later step
                // throws.
                fragment.loading.setAlpha(0.0F);
                Log.e("onTournamentStart", tournament.getStatus().name + " " + tournament.getStatus().id);
                Log.e("onTournamentStart", tournament.getStatus().id + " " + tournament.getStatus().name);
                for (int i = 0; i < tournament.getPlayers().size(); i++) {
                    tournament.getPlayers().get(i).setDices(0);
                    tournament.getPlayers().get(i).setRoll(true);
                    tournament.getPlayers().get(i).getUser()
                            .setProfileStr(fragment.findProfileStr(tournament.getPlayers().get(i).getUser().getId()));
                }
                // The countdown is zeroed and the waiting screen is popped before the tournament
                // is saved and the board is rebuilt from it.
                fragment.countdown = 0;
                fragment.getFragmentManager().popBackStack();
                // A missing message list is replaced with an empty one before saving, so the
                // stored tournament always carries a list.
                if (tournament.getMessages() == null) {
                    tournament.setMessages(new ArrayList<>());
                }
                Storage.save(fragment.activity, "tournament", tournament);
                fragment.activity.multiTournamentFragment.setupBoard(true);
            } catch (Exception ignored) {
            }
        } else if (response.code() == 401 || response.code() == 403) {
            ((RollDiceMultiPlayerFragment) requester.listener).loading.setAlpha(0.0F);
        } else {
            ((RollDiceMultiPlayerFragment) requester.listener).onRequestError(response.code(), requester.activity.getString(R.string.server_failure));
        }
    }

    /**
     * Statuses 401 and 403 only hide the loading view, and other error statuses go to
     * onRequestError with their own code. Transport failures whose message contains "host" report
     * 5000 with network_failure, and all others report 500 with server_failure.
     */
    @Override
    public void onFailure(Call<Tournament> call, Throwable t) {
        if ((t.getMessage() + "").toLowerCase().contains("host")) {
            ((RollDiceMultiPlayerFragment) requester.listener).onRequestError(5000, requester.activity.getString(R.string.network_failure));
        }else {
            ((RollDiceMultiPlayerFragment) requester.listener).onRequestError(500, requester.activity.getString(R.string.server_failure));
        }
    }
}
