/*
 * Declares the Retrofit HTTP endpoints the game uses. Each takes a header map built by the caller
 * and returns a Call that the caller executes or enqueues. Session calls log in or start a demo
 * and yield a User, and question calls fetch a saved question set or a single question. Tournament
 * calls create, fetch, start, accept, reply to, roll dice in, exit or decline a tournament. The
 * rest update the Firebase token, coins and user type, list notifications and send messages.
 */
package app.game;

import com.renlemex.who.models.CoinSave;
import com.renlemex.who.models.Message;
import com.renlemex.who.models.Question;
import com.renlemex.who.models.QuestionSave;
import com.renlemex.who.models.Tournament;
import com.renlemex.who.models.User;
import com.renlemex.who.models.request.DicesNumber;
import com.renlemex.who.models.request.MessageRequest;
import com.renlemex.who.models.request.RequestLogin;
import com.renlemex.who.models.request.RequestNewTournament;
import com.renlemex.who.models.request.RequestReply;
import com.renlemex.who.models.request.TournamentId;

import app.model.MessageResponse;
import app.model.NotificationItem;
import app.models.requests.FirebaseTokenRequest;
import app.models.requests.TournamentPlayerRequest;
import app.models.requests.UserTypeRequest;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.GET;

public interface GameApi {
    /**
     * The paths begin with a slash, so Retrofit resolves them against the root of the base URL's
     * host and drops any path the base URL carries.
     */
    @POST("/session/loginSocial")
    Call<User> loginSocial(@HeaderMap Map<String, String> headers, @Body RequestLogin request);

    @POST("/session/demo")
    Call<User> demoSession(@HeaderMap Map<String, String> headers, @Body RequestLogin request);

    @GET("/question/levelCategory")
    Call<QuestionSave> getLevelCategory(@HeaderMap Map<String, String> headers);

    @GET("/question/oneLevelCategory")
    Call<Question> getOneLevelCategory(@HeaderMap Map<String, String> headers);

    @PUT("/session/updateFirebaseToken")
    Call<Message> updateFirebaseToken(@HeaderMap Map<String, String> headers, @Body FirebaseTokenRequest request);

    /**
     * Coin changes go up as a CoinSave body, such as the one GameDataFragment.addCoin returns, and
     * the answer is a User.
     */
    @PUT("/user/putCoinUser")
    Call<User> updateCoins(@HeaderMap Map<String, String> headers, @Body CoinSave request);

    @POST("/tournament")
    Call<Tournament> createTournament(@HeaderMap Map<String, String> headers, @Body RequestNewTournament request);

    @GET("/tournament/oneTournament")
    Call<Tournament> getOneTournament(@HeaderMap Map<String, String> headers);

    /**
     * A reply is answered with a Question, not with the tournament.
     */
    @PUT("/tournament/reply")
    Call<Question> replyTournament(@HeaderMap Map<String, String> headers, @Body RequestReply request);

    @PUT("/tournament/dicesTournament")
    Call<Tournament> rollDices(@HeaderMap Map<String, String> headers, @Body DicesNumber request);

    @PUT("/tournament/init")
    Call<Tournament> initTournament(@HeaderMap Map<String, String> headers, @Body TournamentId request);

    /**
     * Exit and decline share the TournamentPlayerRequest body and both answer with a Message.
     */
    @PUT("/tournament/exitGameUser")
    Call<Message> exitGame(@HeaderMap Map<String, String> headers, @Body TournamentPlayerRequest request);

    @PUT("/tournament/declineInvitation")
    Call<Message> declineInvitation(@HeaderMap Map<String, String> headers, @Body TournamentPlayerRequest request);

    @PUT("/tournament/accept")
    Call<Tournament> acceptTournament(@HeaderMap Map<String, String> headers, @Body TournamentId request);

    @GET("/notification/listNotifications")
    Call<List<NotificationItem>> listNotifications(@HeaderMap Map<String, String> headers);

    @PUT("/user/changeUserType")
    Call<Message> changeUserType(@HeaderMap Map<String, String> headers, @Body UserTypeRequest request);

    @POST("/message/send")
    Call<MessageResponse> sendMessage(@HeaderMap Map<String, String> headers, @Body MessageRequest request);
} // interface GameApi
