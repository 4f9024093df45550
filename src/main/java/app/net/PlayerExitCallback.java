/*
 * Converts a Retrofit Message response into player-exit listener calls on the holder. A 2xx body
 * is logged at error level under the Login tag and handed to onPlayerExit; 401 or 403 triggers
 * onLogout with an empty message. Transport failures choose between connection.json with
 * network_failure and warning.json with server_failure by whether the throwable's message contains
 * host.
 */
package app.net;

import android.util.Log;

import com.renlemex.who.R;
import com.renlemex.who.models.Message;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Errors other than 401 and 403 are all shown as an expired invitation. Results share listener
 * methods with the decline callback.
 */
public class PlayerExitCallback implements Callback<Message> {

    public final ApiRequester holder;

    public PlayerExitCallback(ApiRequester apiRequester) {
        this.holder = apiRequester;
    }

    @Override
    public void onResponse(Call<Message> call, Response<Message> res) {
        if(res.isSuccessful()) {
            Log.e("Login", "" + res.body());
            holder.listener.onPlayerExit(res.body());
        } else {
            int resCode = res.raw().code();
            if(resCode == 401 || resCode == 403) {
                holder.listener.onLogout(resCode, "");
            } else {
                Log.e("Login", "" + res.errorBody());
                String message = holder.activity.getString(R.string.invitation_expired);
                holder.listener.onPlayerExitFailure("warning.json" , message);
            }
        }
    }

    @Override
    public void onFailure(Call<Message> call, Throwable t) {
        // Lower-casing first makes the check match Host as well as host; a null message becomes
        // "null" and falls to the server branch.
        if((t.getMessage() + "").toLowerCase().contains("host")){
            String message = holder.activity.getString(R.string.network_failure);
            holder.listener.onPlayerExitFailure("connection.json" , message);
        } else {
            String message = holder.activity.getString(R.string.server_failure);
            holder.listener.onPlayerExitFailure("warning.json" , message);
        }
    }
}
