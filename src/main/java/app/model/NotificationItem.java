package app.model;

import java.io.Serializable;

/**
 * A tournament event from the server (dice rolled, player moved, message, ...). The values come as
 * strings and are parsed by the readers.
 */
public class NotificationItem implements Serializable {
    public long id;
    public String tournamentId;
    public String type;
    public String action;
    public String update;
    public String body;
    public String playerId;
    public String diceId;
    public String steps;
} // class NotificationItem
