/*
 * Sends login, coin, tournament, question and messaging-token requests through Retrofit and
 * reports each outcome to a TournamentListener, using the Activity only to load the text of
 * failure messages. Every public method builds its own Retrofit client with a Gson converter,
 * creates the GameApi proxy and enqueues one asynchronous call, so nothing is shared between
 * requests. The three login and coin methods handle their answers in inline callbacks. The other
 * methods hand this requester to a separate Callback class, which reads its listener and activity
 * fields when the answer arrives. Both fields must therefore be set through the constructor before
 * any response comes back.
 */
package app.net;

import android.app.Activity;
import android.util.Log;

import com.renlemex.who.R;
import com.renlemex.who.models.CoinSave;
import com.renlemex.who.models.User;
import com.renlemex.who.models.request.RequestLogin;
import com.renlemex.who.models.request.TournamentId;

import java.util.Map;

import app.game.GameApi;
import app.models.requests.FirebaseTokenRequest;
import app.models.requests.TournamentPlayerRequest;
import app.models.requests.UserTypeRequest;
import app.tournament.listener.TournamentListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRequester extends Thread {

    /**
     * Used here only to resolve string resources for failure texts; the callback classes that
     * receive this requester, such as QuestionsCallback, read it the same way.
     */
    public Activity activity;
    /**
     * Every branch of the inline callbacks calls it, whether the answer is a success, a client
     * error, a server error or a transport failure, so it must not be null when an answer arrives.
     */
    public TournamentListener listener;

    /**
     * Starts a guest session through demoSession and returns at once. The outcome arrives later
     * through onGuest, onGuestFailure or onNetworkFailure, on the thread Retrofit delivers
     * callbacks on, which is the main thread on Android.
     */
    public void loginAsGuest(RequestLogin request, Map<String, String> headers) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL is read from the who.api.url system property on every call, with a fixed
        // default when that property is unset.
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        api.demoSession(headers, request).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // isSuccessful covers statuses 200 to 299. The body is passed to onGuest as it is,
                // without a null check.
                if (response.isSuccessful()) {
                    Log.e("Login", "" + response.body());
                    listener.onGuest(response.code(), response.body());
                } else if (response.code() == 401 || response.code() == 403 ||
                        response.code() == 400 || response.code() == 404) {
                    // Statuses 400, 401, 403 and 404 count as a rejected login and get the
                    // login_error text. Any other non-2xx status, for example 500 or 409, falls to
                    // the next branch and gets server_failure.
                    listener.onGuestFailure(response.code(), activity.getString(R.string.login_error));
                } else {
                    Log.e("Login", response.errorBody() + "");
                    listener.onGuestFailure(response.code(), activity.getString(R.string.server_failure));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // A null message becomes the text "null" through the concatenation, so it never
                // matches the host test below.
                Log.e("error", t.getMessage() + "");
                // Any failure whose message contains "host" in any case, such as one about an
                // unresolvable host, goes to onNetworkFailure with code 5000. Everything else,
                // including a timeout whose message lacks that word, becomes onGuestFailure with
                // code 500.
                if ((t.getMessage() + "").toLowerCase().contains("host")) {
                    listener.onNetworkFailure(5000, activity.getString(R.string.network_failure));
                } else {
                    listener.onGuestFailure(500, activity.getString(R.string.server_failure));
                }
            }
        });

    }

    /**
     * Social login with the same status mapping as loginAsGuest, but success goes to onLogin and
     * errors go to onLoginFailure. Unlike the guest flow, it also logs the error body for the
     * 400/401/403/404 group.
     */
    public void login(RequestLogin request, Map<String, String> headers) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        api.loginSocial(headers, request).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    Log.e("Login", "" + response.body());
                    listener.onLogin(response.code(), response.body());
                } else if (response.code() == 401 || response.code() == 403 ||
                        response.code() == 400|| response.code() == 404) {
                    Log.e("Login", response.errorBody()+"");
                    listener.onLoginFailure(response.code(),activity.getString(R.string.login_error));
                } else {
                    Log.e("Login", response.errorBody()+"");
                    listener.onLoginFailure(response.code(),activity.getString(R.string.server_failure));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Log.e("error", t.getMessage() + "");
                // onNetworkFailure gets the same arguments from all three inline flows, so this
                // call alone does not tell the listener which request lost its connection.
                if ((t.getMessage() + "").toLowerCase().contains("host")) {
                    listener.onNetworkFailure(5000,activity.getString(R.string.network_failure));
                }else {
                    listener.onLoginFailure(500,activity.getString(R.string.server_failure));
                }

            }

        });
    }

    /**
     * Sends a CoinSave through updateCoins, and the server answers with a User. onCoin receives
     * only that body, without the status code that onGuest and onLogin get.
     */
    public void submitCoins(CoinSave save, Map<String, String> headers) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        api.updateCoins(headers, save).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    Log.e("Login", "" + response.body());
                    listener.onCoin(response.body());
                } else if (response.code() == 401 || response.code() == 403 ||
                        response.code() == 400 || response.code() == 404) {
                    // Rejected coin updates in the 400/401/403/404 group are reported with the
                    // same login_error text as the login flows.
                    listener.onCoinFailure(response.code(), activity.getString(R.string.login_error));
                } else {
                    Log.e("Login", response.errorBody() + "");
                    listener.onCoinFailure(response.code(), activity.getString(R.string.server_failure));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Log.e("error", t.getMessage() + "");
                if ((t.getMessage() + "").toLowerCase().contains("host")) {
                    listener.onNetworkFailure(5000, activity.getString(R.string.network_failure));
                } else {
                    listener.onCoinFailure(500, activity.getString(R.string.server_failure));
                }
            }
        });
    }

    /**
     * Accepts a tournament invitation. Results go through TournamentAcceptCallback to
     * onTournamentAccept or onTournamentAcceptFailure, or to onLogout.
     */
    public void acceptTournament(Map<String, String> headers, TournamentId request) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        // The callback object keeps this requester and reads listener and activity from it only
        // when the answer arrives.
        api.acceptTournament(headers, request).enqueue(new TournamentAcceptCallback(this));
    }

    /**
     * Takes the player out of a running tournament. Results go through PlayerExitCallback to
     * onPlayerExit or onPlayerExitFailure, or to onLogout.
     */
    public void playerExit(Map<String, String> headers, TournamentPlayerRequest request) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        api.exitGame(headers, request).enqueue(new PlayerExitCallback(this));
    }

    /**
     * Declines a tournament invitation. Results go through DeclineInvitationCallback to the same
     * listener methods as playerExit.
     */
    public void declineInvitation(Map<String, String> headers, TournamentPlayerRequest request) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        // Differs from playerExit only in the GameApi endpoint and the callback class; both send a
        // TournamentPlayerRequest body.
        api.declineInvitation(headers, request).enqueue(new DeclineInvitationCallback(this));
    }

    /**
     * Changes the account type after a purchase. Results go through ChangeCallback to onChange
     * or onChangeFailure.
     */
    public void changeUserType(Map<String, String> headers, UserTypeRequest request) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        api.changeUserType(headers, request).enqueue(new ChangeCallback(this));
    }

    /**
     * Fetches one question; the headers carry its id. Results go through OneQuestionCallback to
     * onOneQuestionLevel or onOneQuestionLevelFailure, or to onLogout.
     */
    public void oneQuestion(Map<String, String> headers) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        // Sends headers only, with no body; questions below does the same but uses a different
        // endpoint and callback.
        api.getOneLevelCategory(headers).enqueue(new OneQuestionCallback(this));
    }

    /**
     * Fetches the questions of the user's level. Results go through QuestionsCallback.
     */
    public void questions(Map<String, String> headers) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        // QuestionsCallback maps the answers as follows: 401 and 403 go to onLogout, 404 to
        // noQuestions, other error statuses to errorServer, and an empty successful body to
        // onQuestionsFailure.
        api.getLevelCategory(headers).enqueue(new QuestionsCallback(this));
    }

    /**
     * Fetches the tournament whose code the headers carry. Results go through TournamentCallback
     * to onTournament, onNoTournament or onTournamentFailure, or to onLogout or onNetworkFailure.
     */
    public void getTournament(Map<String, String> headers) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        api.getOneTournament(headers).enqueue(new TournamentCallback(this));
    }

    /**
     * Sends the device's messaging token. Results go through FirebaseCallback to onFirebase or
     * onFirebaseFailure, or to onLogout.
     */
    public void firebase(Map<String, String> headers, FirebaseTokenRequest request) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        api.updateFirebaseToken(headers, request).enqueue(new FirebaseCallback(this));
    }

    /**
     * Both fields are public and are assigned only here. Because every callback reads listener
     * when its answer arrives, not when the call is made, replacing listener later also redirects
     * answers to requests still in flight.
     */
    public ApiRequester(Activity activity, TournamentListener listener) {
        this.listener = listener;
        this.activity = activity;
    }


}
