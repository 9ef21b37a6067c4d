package unnamed;

// Told when the status source of a tracker is detached, changes its poll rate, or is disposed.
public interface StatusListener {
    void onDetach();

    void onProgress(int value);

    void onDispose();
}
