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
import app.model.request.FirebaseTokenRequest;
import app.model.request.TournamentPlayerRequest;
import app.model.request.UserTypeRequest;

import java.util.List;
import java.util.Map;

import k.b_2;
import k.s.a_2;
import k.s.j_2;
import k.s.o;
import k.s.p;

public interface GameApi {
    @o("/session/loginSocial")
    b_2<User> loginSocial(@j_2 Map<String, String> headers, @a_2 RequestLogin request);

    @o("/session/demo")
    b_2<User> demoSession(@j_2 Map<String, String> headers, @a_2 RequestLogin request);

    @k.s.f_2("/question/levelCategory")
    b_2<QuestionSave> getLevelCategory(@j_2 Map<String, String> headers);

    @k.s.f_2("/question/oneLevelCategory")
    b_2<Question> getOneLevelCategory(@j_2 Map<String, String> headers);

    @p("/session/updateFirebaseToken")
    b_2<Message> updateFirebaseToken(@j_2 Map<String, String> headers, @a_2 FirebaseTokenRequest request);

    @p("/user/putCoinUser")
    b_2<User> updateCoins(@j_2 Map<String, String> headers, @a_2 CoinSave token);

    @o("/tournament")
    b_2<Tournament> createTournament(@j_2 Map<String, String> headers, @a_2 RequestNewTournament request);

    @k.s.f_2("/tournament/oneTournament")
    b_2<Tournament> getOneTournament(@j_2 Map<String, String> headers);

    @p("/tournament/reply")
    b_2<Question> replyTournament(@j_2 Map<String, String> headers, @a_2 RequestReply request);

    @p("/tournament/dicesTournament")
    b_2<Tournament> rollDices(@j_2 Map<String, String> headers, @a_2 DicesNumber request);

    @p("/tournament/init")
    b_2<Tournament> initTournament(@j_2 Map<String, String> headers, @a_2 TournamentId request);

    @p("/tournament/exitGameUser")
    b_2<Message> exitGame(@j_2 Map<String, String> headers, @a_2 TournamentPlayerRequest request);

    @p("/tournament/declineInvitation")
    b_2<Message> declineInvitation(@j_2 Map<String, String> headers, @a_2 TournamentPlayerRequest request);

    @p("/tournament/accept")
    b_2<Tournament> acceptTournament(@j_2 Map<String, String> headers, @a_2 TournamentId request);

    @k.s.f_2("/notification/listNotifications")
    b_2<List<NotificationItem>> listNotifications(@j_2 Map<String, String> headers);

    @p("/user/changeUserType")
    b_2<Message> changeUserType(@j_2 Map<String, String> headers, @a_2 UserTypeRequest request);

    @o("/message/send")
    b_2<MessageResponse> sendMessage(@j_2 Map<String, String> headers, @a_2 MessageRequest request);
} // interface GameApi
