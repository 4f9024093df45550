/*
 * Turns a Retrofit Message response into listener calls on the holder: a 2xx body goes to
 * onChange, while every HTTP error, 401 and 403 included, and every transport failure reach
 * onChangeFailure with the pro_failure text and the warning.json animation name.
 */
package app.net;

import com.renlemex.who.R;
import com.renlemex.who.models.Message;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeCallback implements Callback<Message> {

    public final ApiRequester holder;

    public ChangeCallback(ApiRequester apiRequester) {
        this.holder = apiRequester;
    }

    @Override
    public void onResponse(Call<Message> call, Response<Message> res) {
        if(res.isSuccessful()) {
            holder.listener.onChange(res.body());
        }
        else {
            String message = holder.activity.getString(R.string.pro_failure);
            holder.listener.onChangeFailure("warning.json", message);
        }
    }

    @Override
    public void onFailure(Call<Message> call, Throwable t) {
        String message = holder.activity.getString(R.string.pro_failure);
        holder.listener.onChangeFailure("warning.json" , message);
    }
}
