package app.net;

import android.app.Activity;
import android.util.Log;

import com.renlemex.who.R;
import com.renlemex.who.fragments.Multiplayer.MultiTournamentFragment;
import com.renlemex.who.models.Question;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.request.DicesNumber;
import com.renlemex.who.models.request.MessageRequest;
import com.renlemex.who.models.request.RequestReply;

import java.util.Map;

import app.game.GameApi;
import app.model.MessageResponse;
import app.tournament.listener.ConnectionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Carries the activity and the board fragment for the multiplayer requests. Polled notifications
 * go through NotificationsCallback, which casts fragment to MultiTournamentFragment, as the
 * message and reply failures below do. Each request is queued with Retrofit enqueue.
 */
public class TournamentRequester extends Thread {

    /**
     * Only used to read the failure strings when a response arrives.
     */
    public Activity activity;
    /**
     * Declared as ConnectionListener, but sendMessage and replyTournament cast it to
     * MultiTournamentFragment, so any other listener throws ClassCastException there.
     */
    public ConnectionListener fragment;

    /**
     * Polls the notifications the headers select. Results go through NotificationsCallback.
     */
    public void fetchNotifications(Map<String, String> headers) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Each call builds its own Retrofit client. The base URL comes from the who.api.url system
        // property and falls back to a built-in default when it is unset.
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        // The call is only queued, so the method returns before any response arrives.
        api.listNotifications(headers).enqueue(new NotificationsCallback(this));
    }

    /**
     * Sends the dice value. The board moves on the notifications that follow, so a success is
     * only logged; a failure goes to onNetworkFailure (code 5000) or errorServer.
     */
    public void sendDices(Map<String, String> headers, DicesNumber request) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        api.rollDices(headers, request).enqueue(new Callback<Tournament>() {
            @Override
            public void onResponse(Call<Tournament> call, Response<Tournament> response) {
                if (response.isSuccessful()) {
                    Log.e("sendDices", response.code() + "");
                } else {
                    Log.e("sendDices", response.errorBody() + "");
                    // Every HTTP error, 401 and 403 included, goes to errorServer with the real
                    // status code. No logout is triggered here.
                    fragment.errorServer(response.code(), activity.getString(R.string.server_failure));
                }
            }

            @Override
            public void onFailure(Call<Tournament> call, Throwable t) {
                Log.e("error", t.getMessage() + "");
                // Adding "" turns a null message into "null", so a failure without a message takes
                // the server branch.
                if ((t.getMessage() + "").toLowerCase().contains("host")) {
                    // 5000 is not an HTTP status, so the listener can tell a lost connection from
                    // a server code. Other failures report 500.
                    fragment.onNetworkFailure(5000, activity.getString(R.string.network_failure));
                } else {
                    fragment.errorServer(500, activity.getString(R.string.server_failure));
                }
            }
        });
    }

    /**
     * Sends a chat message. pos comes back to onSendFailed when the send fails, so the message
     * can be marked as failed; a success is only logged.
     */
    public void sendMessage(Map<String, String> headers, MessageRequest request, final int pos) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        // pos is the index at send time and is passed back unchanged. It is not looked up again
        // when the answer arrives.
        api.sendMessage(headers, request).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                if (response.isSuccessful()) {
                    // The MessageResponse body is not used.
                    Log.e("sendMessage", response.code() + "");
                } else {
                    Log.e("sendMessage", response.errorBody() + "");
                    ((MultiTournamentFragment) fragment).onSendFailed(pos, activity.getString(R.string.server_failure));
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t) {
                Log.e("error", t.getMessage() + "");
                // Both branches mark the message as failed. Only the text differs: network or
                // server.
                if ((t.getMessage() + "").toLowerCase().contains("host")) {
                    ((MultiTournamentFragment) fragment).onSendFailed(pos, activity.getString(R.string.network_failure));
                } else {
                    ((MultiTournamentFragment) fragment).onSendFailed(pos, activity.getString(R.string.server_failure));
                }
            }
        });
    }

    /**
     * Sends the answer given on the board. A success is only logged; a failure goes to
     * onReplyFailure with the animation and text the other callbacks use.
     */
    public void replyTournament(Map<String, String> headers, RequestReply request) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        api.replyTournament(headers, request).enqueue(new Callback<Question>() {
            @Override
            public void onResponse(Call<Question> call, Response<Question> response) {
                if (response.isSuccessful()) {
                    // The Question in the body is discarded.
                    Log.e("replyTournament", response.code() + "");
                } else {
                    Log.e("replyTournament", response.errorBody() + "");
                    ((MultiTournamentFragment) fragment).onReplyFailure("warning.json", activity.getString(R.string.server_failure));
                }
            }

            @Override
            public void onFailure(Call<Question> call, Throwable t) {
                Log.e("error", t.getMessage() + "");
                // Same split as DeclineInvitationCallback: connection.json for host failures,
                // warning.json for everything else.
                if ((t.getMessage() + "").toLowerCase().contains("host")) {
                    ((MultiTournamentFragment) fragment).onReplyFailure("connection.json", activity.getString(R.string.network_failure));
                } else {
                    ((MultiTournamentFragment) fragment).onReplyFailure("warning.json", activity.getString(R.string.server_failure));
                }
            }
        });
    }

    /**
     * Both references are held for as long as queued calls can still report back.
     */
    public TournamentRequester(Activity activity, ConnectionListener fragment) {
        this.fragment = fragment;
        this.activity = activity;
    }
}
