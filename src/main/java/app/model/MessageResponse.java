package app.model;

/**
 * Server answer to a sent chat message.
 */
public class MessageResponse {
} // class MessageResponse
