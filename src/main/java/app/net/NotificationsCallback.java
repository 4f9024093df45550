/*
 * Processes a polled list of tournament notifications for the MultiTournamentFragment held by the
 * requester. A successful answer removes a leftover loading fragment, resets the countdown to 30
 * and appends new dice, step and player-exit events to the fragment's notifications list. Newer
 * chat messages are forwarded immediately. processNotifications runs only if at least one event
 * was appended during this answer. Error statuses other than 401 and 403, and transport failures,
 * go to onNotificationsFailure with an animation file name and a message.
 */
package app.net;

import android.util.Log;

import com.renlemex.who.R;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;

import app.model.NotificationItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsCallback implements Callback<List<NotificationItem>> {

    /**
     * Supplies the fragment, which must be a MultiTournamentFragment because each branch casts it,
     * and the activity used for strings.
     */
    private final TournamentRequester requester;

    public NotificationsCallback(TournamentRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResponse(Call<List<NotificationItem>> call, Response<List<NotificationItem>> response) {
        if (response.isSuccessful()) {
            List<NotificationItem> items = response.body();
            MultiTournamentFragment fragment = (MultiTournamentFragment) requester.fragment;
            // drop the loading fragment if it is still on top
            if (fragment.mainActivity.fragmentManager.getFragments().get(fragment.mainActivity.fragmentManager.getFragments().size() - 1).equals(fragment.mainActivity.loadingFragment)) {
                fragment.getFragmentManager().popBackStack();
            }
            boolean hasNew = false;
            // Every successful poll resets the countdown to 30, whether or not anything new
            // arrived.
            fragment.countdown = 30;
            for (NotificationItem item : items) {
                // Only items for the current tournament count, and only while
                // the tournament runs (hasMultipleActive). The numeric id is compared as text, so id 42
                // matches tournamentId "42".
                if (fragment.hasMultipleActive && item.tournamentId.equals("" + fragment.tournament.getId())) {
                    String type = item.type;
                    // The type match ignores case, so "RollDices" and "rolldices" both count. A
                    // null type skips this branch and the message branch too.
                    if (type != null && (type.toLowerCase().equals("rolldices") || item.type.toLowerCase().equals("steps")
                            || item.type.toLowerCase().equals("playerexit"))) {
                        if (fragment.tournament.getLastNotification() != null) {
                            Log.e("onNotificationId", fragment.tournament.getLastNotification().id + " " + item.id);
                            // Only ids above the last handled notification's id are queued. For
                            // example, with a last id of 10, items 9 and 10 are skipped and item
                            // 11 is added. That last id is not updated here, so two items with id
                            // 11 in one list would both be queued.
                            if (fragment.tournament.getLastNotification().id < item.id) {
                                // Adding at index size appends, so queued events keep the order
                                // the server sent them in.
                                fragment.notifications.add(fragment.notifications.size(), item);
                                hasNew = true;
                            }
                        } else {
                            // When there is no last notification yet, every matching event is
                            // queued.
                            fragment.notifications.add(fragment.notifications.size(), item);
                            hasNew = true;
                        }
                    } else if (item.type != null && item.type.toLowerCase().equals("newmessage")
                            && (fragment.tournament.getLastMessage() == null || fragment.tournament.getLastMessage().id < item.id)) {
                        // The item becomes the last message before onIncomingMessage runs, so any
                        // later item in the same list with an equal or lower id is ignored.
                        fragment.tournament.setLastMessage(item);
                        fragment.onIncomingMessage(item);
                    }
                }
                Log.e("onNott", "" + item.type);
            }
            Log.e("onNotifications", "" + hasNew);
            if (hasNew) {
                fragment.processNotifications();
            }
        } else {
            if (response.code() == 401 || response.code() == 403) {
                // unauthorised responses are not handled here
            } else {
                int res;
                // A 404 shows the tournament_expired text. Any other failing status, for example
                // 500, shows server_failure. Both use the warning.json animation.
                if(response.code() == 404) {
                    res = R.string.tournament_expired;
                }else {
                    res = R.string.server_failure;
                }
                ((MultiTournamentFragment) requester.fragment).onNotificationsFailure("warning.json", requester.activity.getString(res));
            }
        }
    }

    @Override
    public void onFailure(Call<List<NotificationItem>> call, Throwable t) {
        String anim;
        String warning;
        // A message containing "host" picks connection.json and the network text. A null message
        // becomes "null" and takes the warning branch.
        if ((t.getMessage() + "").toLowerCase().contains("host")) {
            anim = "connection.json";
            warning = requester.activity.getString(R.string.network_failure);
        }else {
            anim = "warning.json";
            warning = requester.activity.getString(R.string.server_failure);
        }
        ((MultiTournamentFragment) requester.fragment).onNotificationsFailure(anim,warning);
    }

}
