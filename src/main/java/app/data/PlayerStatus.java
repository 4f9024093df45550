package app.data;

import java.io.Serializable;

/**
 * Status of a player (4 accepted, 5 cancelled, 6 finished) or of a tournament (1 started, 3 dice
 * roll).
 */
public class PlayerStatus implements Serializable {
    /**
     * Player codes 4 to 6 and tournament codes 1 and 3 share this one field.
     */
    public int id;
    public String name;

    public int getId() {
        return id;
    }
} // class PlayerStatus
