/*
 * Handles a tournament answer for a RollDiceMultiPlayerFragment that is waiting for the game to
 * begin. On success it marks every player as able to roll, attaches profile strings and saves the
 * tournament, then branches. If the creator has left, it clears the stored tournament and shows
 * the host_exit dialog. If the status id is not 1 and no start was requested, it only calls
 * checkTurn. Otherwise it closes the waiting screen and rebuilds the board. A 404 clears the
 * stored tournament and shows tournament_expired as a toast, and other error statuses go to
 * onTournamentFailure.
 */
package app.net;

import android.util.Log;
import android.widget.Toast;

import com.renlemex.who.R;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.fragments.Multiplayer.RollDiceMultiPlayerFragment;
import com.renlemex.who.models.Player;
import com.renlemex.who.models.Tournament;

import com.renlemex.who.utls.Storage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RollDiceStartCallback implements Callback<Tournament> {

    /**
     * Supplies the listener, which each branch casts to RollDiceMultiPlayerFragment, and the
     * activity used for strings.
     */
    private final RollDiceRequester requester;

    public RollDiceStartCallback(RollDiceRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResponse(Call<Tournament> call, Response<Tournament> response) {
        Log.e("tournament", response.isSuccessful() + " " + response.code() + " " + response.message());
        if (response.isSuccessful()) {
            Tournament tournament = response.body();
            RollDiceMultiPlayerFragment fragment = (RollDiceMultiPlayerFragment) requester.listener;
            try {
                fragment.loading.setAlpha(0.0F);
                // Unlike RollDiceCallback, this loop keeps the dice counts the server sent and
                // sets only the roll flag.
                for (int i = 0; i < tournament.getPlayers().size(); i++) {
                    tournament.getPlayers().get(i).setRoll(true);
                    tournament.getPlayers().get(i).getUser()
                            .setProfileStr(fragment.findProfileStr(tournament.getPlayers().get(i).getUser().getId()));
                }
                Log.e("onTournamentStart", tournament.getStatus().id + " " + tournament.getStatus().name);
                // The fragment's copy is replaced before the creator check, which reads the
                // tournament through fragment.tournament.
                fragment.tournament = tournament;
                Storage.save(fragment.activity, "tournament", tournament);
                // the tournament goes on only while its creator is still among the players
                boolean creatorPresent = false;
                for (Player player : fragment.tournament.getPlayers()) {
                    // The loop stops at the first player whose user id equals the creator's; an
                    // empty player list leaves creatorPresent false.
                    if (fragment.tournament.getCreatorUser().getId() == player.getUser().getId()) {
                        creatorPresent = true;
                        break;
                    }
                }
                if (creatorPresent) {
                    // For example, with startRequested false and status id 2, checkTurn runs and
                    // the waiting screen stays open. With status id 1, or with any status once
                    // startRequested is true, the code goes on to the board.
                    if (!fragment.startRequested && tournament.getStatus().id != 1) {
                        fragment.checkTurn();
                        return;
                    }
                    fragment.countdown = 0;
                    // Only the waiting screen is popped here; the board fragment then receives the
                    // same tournament object that was just saved.
                    fragment.getFragmentManager().popBackStack();
                    MultiTournamentFragment multiTournamentFragment = fragment.activity.multiTournamentFragment;
                    multiTournamentFragment.tournament = tournament;
                    multiTournamentFragment.setupBoard(true);
                    return;
                }
                // The creator is gone, so null is passed to Storage.save in place of the tournament and
                // the host_exit alert is shown.
                fragment.getFragmentManager().popBackStack();
                fragment.getFragmentManager().popBackStack();
                Storage.save(fragment.activity, "tournament", null);
                fragment.activity.showInfoDialog("", fragment.getString(R.string.host_exit), "warning.json", "EXIT");
            } catch (Exception ignored) {
            }
        } else if (response.code() == 401 || response.code() == 403) {
            ((RollDiceMultiPlayerFragment) requester.listener).loading.setAlpha(0.0F);
        } else if (response.code() == 404) {
            // The toast text is read from the requester's activity before any fragment step runs.
            // Statuses 401 and 403 above only hide the loading view and leave updating as it was.
            String message = requester.activity.getString(R.string.tournament_expired);
            RollDiceMultiPlayerFragment fragment = (RollDiceMultiPlayerFragment) requester.listener;
            try {
                // updating is cleared first, so it stays cleared even if a later step throws into
                // the empty catch.
                fragment.updating = false;
                fragment.loading.setAlpha(0.0F);
                fragment.getFragmentManager().popBackStack();
                fragment.getFragmentManager().popBackStack();
                Storage.save(fragment.activity, "tournament", null);
                // The toast uses the fragment's activity and is shown only after the stored
                // tournament has been cleared.
                Toast.makeText(fragment.activity, message, Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }
        }else {
            ((RollDiceMultiPlayerFragment) requester.listener).onTournamentFailure(response.code(), requester.activity.getString(R.string.server_failure));
        }
    }

    @Override
    public void onFailure(Call<Tournament> call, Throwable t) {
        Log.e("tournamentFailure", t.getMessage() + " ");
        // A null message is logged as "null " and takes the 500 branch. A message containing
        // "host" in any case selects code 5000 and network_failure.
        if ((t.getMessage() + "").toLowerCase().contains("host")) {
            ((RollDiceMultiPlayerFragment) requester.listener).onTournamentFailure(5000, requester.activity.getString(R.string.network_failure));
        }else {
            ((RollDiceMultiPlayerFragment) requester.listener).onTournamentFailure(500,requester.activity.getString(R.string.server_failure));
        }
    }
}
