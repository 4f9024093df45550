/*
 * Reports the outcome of a Retrofit Message call through the holder's player-exit listener
 * methods, the same ones PlayerExitCallback uses. A 2xx body is logged and passed to onPlayerExit;
 * 401 or 403 calls onLogout with an empty message; any other HTTP error shows the
 * invitation_expired text.
 */
package app.net;

import android.util.Log;

import com.renlemex.who.R;
import com.renlemex.who.models.Message;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeclineInvitationCallback implements Callback<Message> {

    public final ApiRequester holder;

    public DeclineInvitationCallback(ApiRequester apiRequester) {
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
        // Appending "" turns a null message into "null", so a throwable without a message picks
        // the server branch instead of throwing; only messages mentioning a host get
        // connection.json and network_failure.
        if((t.getMessage() + "").toLowerCase().contains("host")){
            String message = holder.activity.getString(R.string.network_failure);
            holder.listener.onPlayerExitFailure("connection.json" , message);
        } else {
            String message = holder.activity.getString(R.string.server_failure);
            holder.listener.onPlayerExitFailure("warning.json" , message);
        }
    }
}
