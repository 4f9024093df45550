package app.model;

import com.renlemex.who.models.Player;

import java.io.Serializable;

/**
 * A chat message of a tournament. status 2 means the send failed; the pending flags mark messages
 * whose display still has to be refreshed.
 */
public class MessageItem implements Serializable {
    public int id;
    public int status;
    public String text;
    /**
     * A null player is shown as another sender, with no name and the default picture.
     */
    public Player player;
    public boolean pendingUpdate;
    public boolean pendingInsert;
} // class MessageItem
