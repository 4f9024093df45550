/*
 * Hands the Tournament returned by an accept request to the holder's listener. A 2xx body is
 * logged and passed with its status code to onTournamentAccept; 401 or 403 calls onLogout; any
 * other HTTP error becomes onTournamentAcceptFailure with warning.json and the invitation_expired
 * text. Transport failures mentioning a host use connection.json and network_failure, all others
 * warning.json and server_failure.
 */
package app.net;

import android.util.Log;

import com.renlemex.who.R;
import com.renlemex.who.models.Tournament;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TournamentAcceptCallback implements Callback<Tournament> {

    public final ApiRequester holder;

    public TournamentAcceptCallback(ApiRequester apiRequester) {
        this.holder = apiRequester;
    }

    @Override
    public void onResponse(Call<Tournament> call, Response<Tournament> res) {
        if(res.isSuccessful()) {
            Log.e("Login", "" + res.body());
            holder.listener.onTournamentAccept(res.raw().code(), res.body());
        } else {
            // The status comes from the underlying OkHttp response; for example a 500 lands in the
            // invitation_expired branch, not a server-failure one.
            int resCode = res.raw().code();
            if(resCode == 401 || resCode == 403) {
                holder.listener.onLogout(resCode, "");
            } else {
                Log.e("Login", "" + res.errorBody());
                String message = holder.activity.getString(R.string.invitation_expired);
                holder.listener.onTournamentAcceptFailure("warning.json" , message);
            }
        }
    }

    @Override
    public void onFailure(Call<Tournament> call, Throwable t) {
        if((t.getMessage() + "").toLowerCase().contains("host")){
            String message = holder.activity.getString(R.string.network_failure);
            holder.listener.onTournamentAcceptFailure("connection.json" , message);
        } else {
            String message = holder.activity.getString(R.string.server_failure);
            holder.listener.onTournamentAcceptFailure("warning.json" , message);
        }
    }
}
