package unnamed;

/**
 * Told when the state a timed control reports changes.
 */
public interface ControlObserver {
    void onStateChanged();
}
