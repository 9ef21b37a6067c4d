package unnamed;

// What a connection Task tells: a change of the mode, a failed attempt, a completed one.
public interface TaskCallback {
    void onStateChanged(Mode mode);

    void onError();

    void onComplete();
}
