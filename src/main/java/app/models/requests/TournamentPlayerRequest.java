package app.models.requests;

public class TournamentPlayerRequest {
} // class TournamentPlayerRequest
