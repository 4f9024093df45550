/*
 * Delivers a single Question from a Retrofit call to the holder's listener. Success passes the
 * real status code, such as 200, with the body; 401 and 403 call onLogout, and every other HTTP
 * error reaches the failure method with code 500, not the server's own code.
 */
package app.net;

import com.renlemex.who.R;
import com.renlemex.who.models.Question;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneQuestionCallback implements Callback<Question> {

    public final ApiRequester holder;

    public OneQuestionCallback(ApiRequester apiRequester) {
        this.holder = apiRequester;
    }

    @Override
    public void onResponse(Call<Question> call, Response<Question> res) {
        if(res.isSuccessful()) {
            holder.listener.onOneQuestionLevel(res.raw().code(), res.body());
        } else {
            int resCode = res.raw().code();
            if(resCode == 401 || resCode == 403) {
                holder.listener.onLogout(resCode, "");
            } else if(resCode == 404) {
                // For 404, if onOneQuestionLevelFailure throws, the same text is sent through
                // onQuestionsFailure instead, so the error still reaches the listener.
                try {
                    String message = holder.activity.getString(R.string.server_failure);
                    holder.listener.onOneQuestionLevelFailure(500, message);
                } catch (Exception e) {
                    String message = holder.activity.getString(R.string.server_failure);
                    holder.listener.onQuestionsFailure(500, message);
                }
            }
            else {
                String message = holder.activity.getString(R.string.server_failure);
                holder.listener.onOneQuestionLevelFailure(500, message);
            }
        }
    }

    @Override
    public void onFailure(Call<Question> call, Throwable t) {
        // Code 5000 marks a host-related transport failure and 500 any other, letting the listener
        // tell network loss from server trouble.
        if((t.getMessage() + "").toLowerCase().contains("host")){
            String message = holder.activity.getString(R.string.network_failure);
            holder.listener.onOneQuestionLevelFailure(5000, message);
        } else {
            String message = holder.activity.getString(R.string.server_failure);
            holder.listener.onOneQuestionLevelFailure(500, message);
        }
    }
}
