package unnamed;

/**
 * The model that reads the state of a unit's timed toggles while they are shown.
 */
public interface ToggleOwner extends TimerHost, Observable, Displayable {
    /**
     * A toggle that goes away lets go of its owner.
     */
    void release();

    /**
     * The toggles shown again read their state afresh.
     */
    void reset();
}
