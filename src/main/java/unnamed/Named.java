package unnamed;

/**
 * Told when the user changes a timed control.
 */
public interface Named {
    void onControlChanged(TimedControl control);
}
