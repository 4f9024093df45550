package app.game.core.model;

import java.io.Serializable;

/**
 * A user's first, second and third places, and the position shown as the level.
 */
public class ArrivalsPosition implements Serializable {
    public int first;
    public int second;
    public int third;
    /**
     * position has no setter here, so it is only read, through getPosition.
     */
    private long position;

    public long getPosition() {
        return position;
    }
} // class ArrivalsPosition
