// Stand-in for the game's server: what the in-memory server holds (users, question deck, tournaments,
// notifications) and how each endpoint of app.game.GameApi answers. Field names are the JSON names the
// app's models read. Used by GameServer, which does the HTTP part.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * All users, tournaments and notifications live in the maps of one object and are lost with it.
 * Every endpoint goes through the synchronized handle, so the server's pool threads take turns on
 * this state. demo and loginSocial hand out the session token that keys byToken; every other
 * endpoint except the two question ones needs that token in the `token` header. Tournament status
 * ids run open 3, started 1, then finished 2, or cancelled 4 when the creator leaves the waiting
 * room; a player's ids are accept 4, cancelled 5 and finished 6.
 */
class GameState {

    /** An answer with an HTTP status other than 200; the body is {"message": ...}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Login {
        String token;
        String loginType;
        String firebase;
    }

    static class ArrivalsPosition {
        long position;
        int first;
        int second;
        int third;
    }

    static class User {
        long id;
        String name;
        String userName;
        String email;
        String image;
        long coins;
        long questions;
        long error;
        /**
         * Nothing here raises the level, so levelCategory always reports 1, and it picks questions
         * by category alone.
         */
        int level = 1;
        String userType = "free";
        ArrivalsPosition arrivalsPosition = new ArrivalsPosition();
        Login login = new Login();
        transient String social;
        transient Set<Long> answered = new HashSet<>();
        transient Tournament invitation;
    }

    static class Category {
        long id;
        String name;
    }

    static class Answer {
        long id;
        String text;
        boolean correct;
    }

    static class Question {
        long id;
        Category category;
        String image;
        List<Answer> answers;
    }

    static class Status {
        int id;
        String name;

        Status(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static class Player {
        long id;
        User user;
        Status status = new Status(4, "accept");
        boolean turn;
        int dices;
        boolean roll;
        int positionStarting;
        int position;
        int podium;
        int starting;
    }

    static class NotificationItem {
        long id;
        String tournamentId;
        String type;
        String action;
        String update;
        String playerId;
        String diceId;
        String steps;
        String body;
        transient long senderId;
    }

    static class Tournament {
        long id;
        String code;
        String shortLink;
        Status status;
        User creatorUser;
        long quota;
        List<Player> players = new ArrayList<>();
        transient List<NotificationItem> notifications = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<Question> deck;
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, User> bySocial = new HashMap<>();
    private final Map<String, Tournament> byCode = new LinkedHashMap<>();
    private final Map<Long, Tournament> byId = new HashMap<>();
    // answers of callers that send no token (guests): the app sends the guest's token nowhere
    private final Set<Long> anonymousAnswered = new HashSet<>();
    // receipts (store purchase tokens) already credited: each purchase adds its coins once
    private final Set<String> receipts = new HashSet<>();
    private long lastUserId;
    private long lastPlayerId;
    private long lastTournamentId;
    private String url;

    GameState(List<Question> deck) {
        this.deck = deck;
    }

    /** The server's address: each question's picture is served at url + "image/<id>.jpg". */
    synchronized void setUrl(String url) {
        this.url = url;
        for (Question q : deck) {
            q.image = url + "image/" + q.id + ".jpg";
        }
    }

    Question question(long id) {
        for (Question q : deck) {
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }

    /** Answers one call: the returned object is the JSON body of a 200. */
    synchronized Object handle(String method, String path, Headers headers, JsonObject body) {
        switch (method + " " + path) {
            case "POST /session/demo":
                return demo(body);
            case "POST /session/loginSocial":
                return loginSocial(body);
            case "GET /question/levelCategory":
                return levelCategory(headers);
            case "GET /question/oneLevelCategory":
                return oneLevelCategory(headers);
            case "PUT /session/updateFirebaseToken":
                user(headers).login.firebase = str(body, "firebaseToken");
                return message("firebase token updated");
            case "PUT /user/putCoinUser":
                return putCoin(user(headers), body);
            case "PUT /user/changeUserType":
                user(headers).userType = "pro";
                return message("pro");
            case "POST /tournament":
                return create(user(headers), body);
            case "GET /tournament/oneTournament":
                return oneTournament(user(headers), headers.getFirst("tournamentcode"));
            case "PUT /tournament/accept":
                return accept(user(headers), tournament(num(body, "tournamentId")));
            case "PUT /tournament/init":
                return init(user(headers), tournament(num(body, "tournamentId")));
            case "PUT /tournament/dicesTournament":
                return dices(user(headers), body);
            case "PUT /tournament/reply":
                return reply(user(headers), body);
            case "PUT /tournament/exitGameUser":
                return exit(user(headers), str(body, "tournamentCode"));
            case "PUT /tournament/declineInvitation":
                return decline(user(headers), str(body, "tournamentCode"));
            case "GET /notification/listNotifications":
                return notifications(user(headers), headers);
            case "POST /message/send":
                return send(user(headers), body);
            default:
                throw new Fail(404, "no endpoint " + method + " " + path);
        }
    }

    // ---- sessions, coins

    private User newUser(String loginType, String firebase) {
        User user = new User();
        user.id = ++lastUserId;
        user.login.token = UUID.randomUUID().toString().replace("-", "");
        user.login.loginType = loginType;
        user.login.firebase = firebase;
        byToken.put(user.login.token, user);
        return user;
    }

    private User demo(JsonObject body) {
        User user = newUser("demo", str(body, "firebaseToken"));
        user.name = "Guest " + user.id;
        user.userName = "guest" + user.id;
        return user;
    }

    private User loginSocial(JsonObject body) {
        String social = str(body, "tokenSocial");
        if (social == null || social.isEmpty()) {
            throw new Fail(400, "tokenSocial missing");
        }
        User user = bySocial.get(social);
        if (user == null) {
            user = newUser("FACEBOOKNEW", str(body, "firebaseToken"));
            user.social = social;
            user.name = "Player " + user.id;
            user.userName = "player" + user.id;
            user.email = user.userName + "@example.com";
            bySocial.put(social, user);
        } else {
            user.login.loginType = "FACEBOOK";
            if (str(body, "firebaseToken") != null) {
                user.login.firebase = str(body, "firebaseToken");
            }
        }
        return user;
    }

    /** The user of the `token` header: 401 when it is missing or unknown. */
    private User user(Headers headers) {
        String token = headers.getFirst("token");
        User user = token == null ? null : byToken.get(token);
        if (user == null) {
            throw new Fail(401, "unknown session");
        }
        return user;
    }

    private User putCoin(User user, JsonObject body) {
        long coin = num(body, "coin");
        String operation = str(body, "operation");
        if (coin < 0 || !("+".equals(operation) || "-".equals(operation))) {
            throw new Fail(400, "coin must be >= 0 and operation + or -");
        }
        if ("-".equals(operation) && coin > user.coins) {
            throw new Fail(400, "not enough coins");
        }
        String receipt = str(body, "receipt");
        // A receipt is only checked against the receipts already credited, and a coin change that
        // sends none is accepted whenever the amount and operation pass.
        if (receipt != null && !receipts.add(receipt)) {
            throw new Fail(400, "receipt already credited");
        }
        user.coins += "+".equals(operation) ? coin : -coin;
        return user;
    }

    // ---- questions

    /** The set of question ids the caller has answered; a call without a token shares one set. */
    private Set<Long> answered(Headers headers) {
        return headers.getFirst("token") == null ? anonymousAnswered : user(headers).answered;
    }

    private JsonObject levelCategory(Headers headers) {
        Set<Long> answered = answered(headers);
        // The level is only reported back; the questions below are the first unanswered ones of
        // categories 1 to 6 in deck order, and one category with none left fails the whole call.
        int level = headers.getFirst("token") == null ? 1 : user(headers).level;
        List<Question> questions = new ArrayList<>();
        for (int category = 1; category <= 6; category++) {
            Question found = null;
            for (Question q : deck) {
                if (q.category.id == category && !answered.contains(q.id)) {
                    found = q;
                    break;
                }
            }
            if (found == null) {
                throw new Fail(404, "No questions left at level " + level);
            }
            questions.add(found);
        }
        JsonObject save = new JsonObject();
        save.addProperty("level", level);
        save.add("questions", gson.toJsonTree(questions));
        return save;
    }

    /**
     * The `idquestion` header names a question the app has answered: it is marked answered and
     * another question of its category is given, one not answered yet if there is one.
     */
    private Question oneLevelCategory(Headers headers) {
        Set<Long> answered = answered(headers);
        Question old;
        try {
            old = question(Long.parseLong(headers.getFirst("idquestion")));
        } catch (RuntimeException e) {
            throw new Fail(400, "idquestion missing");
        }
        if (old == null) {
            throw new Fail(404, "no question " + headers.getFirst("idquestion"));
        }
        answered.add(old.id);
        Question other = null;
        for (Question q : deck) {
            if (q.category.id == old.category.id && q.id != old.id) {
                if (!answered.contains(q.id)) {
                    return q;
                }
                if (other == null) {
                    other = q;
                }
            }
        }
        if (other == null) {
            throw new Fail(404, "no other question in category " + old.category.id);
        }
        return other;
    }

    // ---- tournaments

    private Tournament tournament(long id) {
        Tournament t = byId.get(id);
        if (t == null) {
            throw new Fail(404, "no tournament " + id);
        }
        return t;
    }

    private Player player(Tournament t, User user) {
        for (Player p : t.players) {
            if (p.user == user) {
                return p;
            }
        }
        return null;
    }

    /** Adds the user with the lowest free seat and an order dice value no one else has. */
    private Player addPlayer(Tournament t, User user) {
        List<Integer> seats = new ArrayList<>();
        List<Integer> dices = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            seats.add(i);
            dices.add(i);
        }
        for (Player p : t.players) {
            seats.remove((Integer) p.positionStarting);
            dices.remove((Integer) p.dices);
        }
        Player player = new Player();
        player.id = ++lastPlayerId;
        player.user = user;
        player.positionStarting = seats.get(0);
        player.dices = dices.get(random.nextInt(dices.size()));
        t.players.add(player);
        return player;
    }

    /** Records an event that the other players fetch from /notification/listNotifications. */
    private void notify(Tournament t, User sender, String event, String action, Player player) {
        NotificationItem n = new NotificationItem();
        // The list only grows, so an id is the item's place in it plus one, and it stays the same
        // from poll to poll.
        n.id = t.notifications.size() + 1;
        n.tournamentId = "" + t.id;
        n.type = event;
        n.update = event;
        n.action = action;
        n.senderId = sender.id;
        if (player != null) {
            n.playerId = "" + player.id;
            n.body = player.user.name;
        }
        t.notifications.add(n);
    }

    private JsonElement create(User user, JsonObject body) {
        long quota = num(body, "quota");
        if (quota < 1) {
            throw new Fail(400, "quota must be 1 or more");
        }
        Tournament t = new Tournament();
        t.id = ++lastTournamentId;
        do {
            StringBuilder code = new StringBuilder();
            // With 32 characters and 6 places there are 32^6 = 1,073,741,824 codes; a code already
            // in byCode is drawn again.
            for (int i = 0; i < 6; i++) {
                code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            }
            t.code = code.toString();
        } while (byCode.containsKey(t.code));
        t.shortLink = url + "invite/" + t.code;
        t.status = new Status(3, "open");
        t.creatorUser = user;
        t.quota = quota;
        addPlayer(t, user);
        byCode.put(t.code, t);
        byId.put(t.id, t);
        return view(t);
    }

    private JsonElement oneTournament(User user, String code) {
        Tournament t = code == null ? null : byCode.get(code);
        if (t == null) {
            throw new Fail(404, "no tournament " + code);
        }
        if (player(t, user) == null) {
            user.invitation = t;
        }
        return view(t);
    }

    private JsonElement accept(User user, Tournament t) {
        if (player(t, user) == null) {
            if (t.status.id != 3) {
                throw new Fail(409, "tournament not open");
            }
            if (t.players.size() == 4) {
                throw new Fail(409, "tournament full");
            }
            notify(t, user, "newPlayer", "update", addPlayer(t, user));
            user.invitation = null;
        }
        return view(t);
    }

    /**
     * Starts the game: players in the order of their dice, highest first, seated in that order (the
     * app passes turns by seat), and the turn to the first.
     */
    private JsonElement init(User user, Tournament t) {
        if (t.creatorUser != user) {
            throw new Fail(403, "only the creator starts the tournament");
        }
        if (t.status.id == 1) {
            return view(t);
        }
        if (t.status.id != 3 || t.players.size() < 2) {
            throw new Fail(409, "tournament cannot start");
        }
        // For example, order dice 5, 2 and 6 give the order 6, 5, 2 and seats 1, 2 and 3; the dice
        // are then reset to 0 for the rolls of the game.
        Collections.sort(t.players, (a, b) -> b.dices - a.dices);
        for (Player p : t.players) {
            p.dices = 0;
            p.roll = true;
            p.positionStarting = t.players.indexOf(p) + 1;
        }
        t.players.get(0).turn = true;
        t.status = new Status(1, "started");
        notify(t, user, "starting", "update", null);
        return view(t);
    }

    private Player activePlayer(Tournament t, User user) {
        Player p = player(t, user);
        if (p == null) {
            throw new Fail(403, "not a player of tournament " + t.id);
        }
        if (t.status.id != 1 || p.status.id != 4) {
            throw new Fail(409, "not playing");
        }
        return p;
    }

    private JsonElement dices(User user, JsonObject body) {
        String code = str(body, "tournamentCode");
        Tournament t = code == null ? null : byCode.get(code);
        if (t == null) {
            throw new Fail(404, "no tournament " + code);
        }
        Player p = activePlayer(t, user);
        int dices = (int) num(body, "dices");
        if (dices < 1 || dices > 6) {
            throw new Fail(400, "dices must be 1 to 6");
        }
        p.dices = dices;
        notify(t, user, "rollDices", "update", p);
        t.notifications.get(t.notifications.size() - 1).diceId = "" + dices;
        return view(t);
    }

    /**
     * After `leaving` is done with its turn, finished or gone: the game ends when fewer than two
     * players are active, else the turn, if it was theirs, goes to the next active player in the list.
     */
    private void passTurn(Tournament t, Player leaving) {
        int active = 0;
        for (Player p : t.players) {
            active += p.status.id == 4 ? 1 : 0;
        }
        if (active < 2) {
            t.status = new Status(2, "finished");
            leaving.turn = false;
        } else if (leaving.turn) {
            leaving.turn = false;
            // With four players and the leaving one at index 3, the search starts at index 0 and
            // skips any player whose status is not 4; at least two active players are known here,
            // so the loop ends.
            int next = (t.players.indexOf(leaving) + 1) % t.players.size();
            while (t.players.get(next).status.id != 4) {
                next = (next + 1) % t.players.size();
            }
            t.players.get(next).turn = true;
        }
    }

    /**
     * The answer of the player `idPlayer`: the question of `idAnswer` is marked answered for the
     * user, the token moves `steps` squares (square 36 gives the next podium place) and the turn passes.
     */
    private Object reply(User user, JsonObject body) {
        long idPlayer = num(body, "idPlayer");
        Tournament t = null;
        Player p = null;
        for (Tournament each : byId.values()) {
            for (Player candidate : each.players) {
                if (candidate.id == idPlayer) {
                    t = each;
                    p = candidate;
                }
            }
        }
        if (p == null) {
            throw new Fail(404, "no player " + idPlayer);
        }
        if (p != activePlayer(t, user)) {
            throw new Fail(403, "player " + idPlayer + " is not yours");
        }
        int steps = (int) Math.max(0, Math.min(6, num(body, "steps")));
        long idAnswer = num(body, "idAnswer");
        Question question = null;
        for (Question q : deck) {
            for (Answer a : q.answers) {
                if (a.id == idAnswer) {
                    question = q;
                    user.answered.add(q.id);
                    // a timed-out reply (seconds -1) carries some answer id that was not chosen
                    if (a.correct && num(body, "seconds") >= 0) {
                        user.questions++;
                    } else {
                        user.error++;
                    }
                }
            }
        }
        p.position = Math.min(36, p.position + steps);
        if (p.position == 36) {
            // The podium counts the players already placed plus one: the first to reach square 36
            // gets 1 and the next gets 2. p's own podium is still 0 while it is counted.
            int podium = 1;
            for (Player each : t.players) {
                podium += each.podium > 0 ? 1 : 0;
            }
            p.podium = podium;
            p.status = new Status(6, "finished");
        }
        notify(t, user, "steps", "update", p);
        t.notifications.get(t.notifications.size() - 1).steps = "" + steps;
        passTurn(t, p);
        return question != null ? question : new JsonObject();
    }

    /**
     * The body names no tournament, so the user's latest open or running one is left. In the
     * waiting room the player is taken out (the creator leaving cancels it); in a game the player
     * is marked cancelled (status 5) and the turn passes if it was theirs.
     */
    private JsonObject exit(User user, String code) {
        Tournament t = code == null ? null : byCode.get(code);
        Player p = t == null ? null : player(t, user);
        if (p == null || p.status.id != 4 || (t.status.id != 1 && t.status.id != 3)) {
            throw new Fail(404, "no tournament to leave " + code);
        }
        if (t.status.id == 3) {
            t.players.remove(p);
            if (t.creatorUser == user) {
                t.status = new Status(4, "cancelled");
            }
            notify(t, user, "cancel", "update", p);
        } else {
            p.status = new Status(5, "cancelled");
            notify(t, user, "playerExit", "update", p);
            passTurn(t, p);
        }
        return message("left tournament " + t.code);
    }

    /** Declines the invitation to the tournament of the code, the last one the user fetched by its code. */
    private JsonObject decline(User user, String code) {
        if (user.invitation == null || !user.invitation.code.equals(code)) {
            throw new Fail(404, "no invitation " + code);
        }
        user.invitation = null;
        return message("declined " + code);
    }

    /**
     * The events of the tournament `tournamentId` sent by the other players; the `type` header
     * "message" asks for chat messages, "tournament" for the game's events.
     */
    private List<NotificationItem> notifications(User user, Headers headers) {
        Tournament t;
        try {
            t = tournament(Long.parseLong(headers.getFirst("tournamentId")));
        } catch (NumberFormatException e) {
            throw new Fail(404, "no tournament " + headers.getFirst("tournamentId"));
        }
        if (player(t, user) == null) {
            throw new Fail(403, "not a player of tournament " + t.id);
        }
        String type = headers.getFirst("type");
        List<NotificationItem> list = new ArrayList<>();
        for (NotificationItem n : t.notifications) {
            boolean chat = n.update.equals("newMessage");
            // A type of "message" keeps only chat items, "tournament" keeps only game events, and
            // any other type, or none, keeps both.
            boolean wanted = "message".equals(type) ? chat : !"tournament".equals(type) || !chat;
            if (n.senderId != user.id && wanted) {
                list.add(n);
            }
        }
        return list;
    }

    private JsonObject send(User user, JsonObject body) {
        Tournament t = tournament(num(body, "tournamentId"));
        Player p = player(t, user);
        if (p == null) {
            throw new Fail(403, "not a player of tournament " + t.id);
        }
        String text = str(body, "message");
        if (text == null || text.trim().isEmpty()) {
            throw new Fail(400, "empty message");
        }
        notify(t, user, "newMessage", "add", p);
        NotificationItem n = t.notifications.get(t.notifications.size() - 1);
        n.body = text;
        JsonObject sent = message(text);
        sent.addProperty("id", n.id);
        return sent;
    }

    // ---- JSON helpers

    /** The tournament as the players see it: the other users' session tokens are left out. */
    private JsonElement view(Tournament t) {
        JsonObject json = gson.toJsonTree(t).getAsJsonObject();
        json.getAsJsonObject("creatorUser").remove("login");
        JsonArray players = json.getAsJsonArray("players");
        for (JsonElement p : players) {
            p.getAsJsonObject().getAsJsonObject("user").remove("login");
        }
        return json;
    }

    static JsonObject message(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("message", text);
        return json;
    }

    private static String str(JsonObject body, String name) {
        JsonElement e = body == null ? null : body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject body, String name) {
        try {
            return Long.parseLong(str(body, name));
        } catch (RuntimeException e) {
            throw new Fail(400, name + " missing or not a number");
        }
    }
}
