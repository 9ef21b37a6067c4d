package unnamed;

/**
 * Told by WmtFinder of each terminal that answers, and of a search that could not run.
 */
public interface HostListener {
    void notifyFound(HostEntry hostEntry);

    void notifyFailed();
}
