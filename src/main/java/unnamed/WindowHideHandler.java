package unnamed;

/**
 * Told when the window of a screen is hidden.
 */
public interface WindowHideHandler {
    void onHide(OwnerComponent owner);
}
