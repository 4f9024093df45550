/*
 * Sorts the outcome of a Tournament request into the holder's listener methods. Success passes the
 * status code and body to onTournament; 401 or 403 call onLogout; 404 means no tournament,
 * reported through onNoTournament with the invitation_not_available text.
 */
package app.net;

import com.renlemex.who.R;
import com.renlemex.who.models.Tournament;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TournamentCallback implements Callback<Tournament> {

    public final ApiRequester holder;

    public TournamentCallback(ApiRequester apiRequester) {
        this.holder = apiRequester;
    }

    @Override
    public void onResponse(Call<Tournament> call, Response<Tournament> res) {
        if(res.isSuccessful()) {
            holder.listener.onTournament(res.raw().code(), res.body());
        } else {
            int resCode = res.raw().code();
            if(resCode == 401 || resCode == 403) {
                holder.listener.onLogout(resCode, "");
            } else if (resCode == 404) {
                String message = holder.activity.getString(R.string.invitation_not_available);
                holder.listener.onNoTournament(resCode, message);
            } else {
                // Unlike the transport path, this passes the server's own code, so a 502 arrives
                // as 502 rather than 500.
                String message = holder.activity.getString(R.string.server_failure);
                holder.listener.onTournamentFailure(resCode, message);
            }
        }
    }

    @Override
    public void onFailure(Call<Tournament> call, Throwable t) {
        if((t.getMessage() + "").toLowerCase().contains("host")){
            String message = holder.activity.getString(R.string.network_failure);
            // A host-related failure goes to onNetworkFailure, the ErrorListener method, with code
            // 5000 instead of to the tournament failure method.
            holder.listener.onNetworkFailure(5000, message);
        } else {
            String message = holder.activity.getString(R.string.server_failure);
            holder.listener.onTournamentFailure(500, message);
        }
    }
}
