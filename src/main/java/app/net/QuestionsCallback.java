/*
 * Maps the answer to a question-list request onto the ApiRequester's listener. A non-null body
 * goes to onQuestions, 401 and 403 go to onLogout, and 404 goes to noQuestions with the server's
 * own message. Any other status goes to errorServer, and transport failures go to onNetworkFailure
 * or onQuestionsFailure.
 */
package app.net;

import com.renlemex.who.R;
import com.renlemex.who.models.Message;
import com.renlemex.who.models.QuestionSave;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionsCallback implements Callback<QuestionSave> {

    private final ApiRequester requester;

    public QuestionsCallback(ApiRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResponse(Call<QuestionSave> call, Response<QuestionSave> response) {
        if (response.isSuccessful()) {
            // A 2xx answer with no body, such as 204, is reported through onQuestionsFailure with
            // the literal text "Body null".
            if (response.body()!=null) {
                requester.listener.onQuestions(response.code(), response.body());
            }else {
                requester.listener.onQuestionsFailure(response.code(), "Body null");
            }
        } else if (response.code() == 401 || response.code() == 403) {
            requester.listener.onLogout(response.code(),"");
        } else if (response.code()==404) {
            try {
                // the error body carries a Message explaining why there are no questions
                GsonBuilder builder = new GsonBuilder();
                builder.disableHtmlEscaping();
                // If the error body is missing, is not valid JSON, or parses to null, the
                // exception lands in the catch and is reported as onQuestionsFailure with code
                // 500.
                Message message = builder.create().fromJson(response.errorBody().string(), Message.class);
                requester.listener.noQuestions(response.code(),message.getMessage());
            }catch (Exception e) {
                requester.listener.onQuestionsFailure(500,requester.activity.getString(R.string.server_failure));
            }
        }else {
            // Any other status, for example 500 or 409, goes to errorServer with its own code.
            requester.listener.errorServer(response.code(),requester.activity.getString(R.string.server_failure));
        }
    }

    @Override
    public void onFailure(Call<QuestionSave> call, Throwable t) {
        if ((t.getMessage() + "").toLowerCase().contains("host")) {
            requester.listener.onNetworkFailure(5000, requester.activity.getString(R.string.network_failure));
        }else {
            requester.listener.onQuestionsFailure(500,requester.activity.getString(R.string.server_failure));
        }
    }
}
