/*
 * Holds the activity and RollDiceListener that RollDiceCallback reads, and sends the request that
 * starts a tournament. initTournament builds a fresh Retrofit client on every call and returns at
 * once; the answer arrives asynchronously.
 */
package app.net;

import android.app.Activity;

import com.renlemex.who.models.request.TournamentId;

import java.util.Map;

import app.game.GameApi;
import app.tournament.listener.RollDiceListener;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RollDiceRequester extends Thread {

    public Activity activity;
    public RollDiceListener listener;

    /**
     * Starts the tournament (the creator's play button). The answer goes through RollDiceCallback.
     */
    public void initTournament(Map<String, String> headers, TournamentId request) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL comes from the who.api.url system property, or the fixed default when that
        // property is unset.
        builder.baseUrl(System.getProperty("who.api.url", "https://api.example"));
        GsonConverterFactory factory = GsonConverterFactory.create();
        GameApi api = builder.addConverterFactory(factory).build().create(GameApi.class);
        api.initTournament(headers, request).enqueue(new RollDiceCallback(this));
    }

    /**
     * The callback reads both fields when the answer arrives, so both must stay valid until then.
     */
    public RollDiceRequester(Activity activity, RollDiceListener listener) {
        this.listener = listener;
        this.activity = activity;
    }
}
