package unnamed;

/**
 * Hears when a module's view is hidden, shown again and dropped.
 */
public interface HoldListener {
    void onHold();

    void onResume();

    void onRelease();
}
