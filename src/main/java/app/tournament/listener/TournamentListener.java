/*
 * Receives the results of the app.net request callbacks: each request has a success method taking
 * the decoded model and usually the status code, plus a failure method. Failures carry either a
 * status code or the name of an animation file, such as warning.json, with the message text;
 * network loss arrives through the inherited onNetworkFailure.
 */
package app.tournament.listener;

import com.renlemex.who.models.Message;
import com.renlemex.who.models.Question;
import com.renlemex.who.models.QuestionSave;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;

public interface TournamentListener extends ErrorListener{

    void onLogin(int resCode, User authUser);
    void onLoginFailure(int resCode, String message);

    void onGuest(int resCode, User guest);
    void onGuestFailure(int resCode, String message);

    void onCoin(User authUser);
    void onCoinFailure(int resCode, String message);

    /**
     * Called by several callbacks on HTTP 401 or 403 with the status code and an empty message.
     */
    void onLogout(int resCode, String message);

    void onChange(Message message);
    void onChangeFailure(String animationFile, String message);

    void onFirebase(Message message);
    void onFirebaseFailure(String animationFile, String message);

    void onOneQuestionLevel(int resCode, Question question);
    void onOneQuestionLevelFailure(int resCode, String message);

    void onQuestions(int resCode, QuestionSave questionSave);
    void onQuestionsFailure(int resCode, String message);

    void onPlayerExit(Message message);
    void onPlayerExitFailure(String animationFile, String message);

    void noQuestions(int resCode, String message);

    void onTournament(int resCode, Tournament tournament);
    void onTournamentFailure(int resCode, String message);

    void onNoTournament(int resCode, String message);

    void onTournamentAccept(int resCode, Tournament tournament);
    void onTournamentAcceptFailure(String animationFile, String message);
}
