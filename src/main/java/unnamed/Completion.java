package unnamed;

/**
 * Told how a command ended.
 */
public interface Completion {
    void done();

    void doneWithWarnings(String[] messages);

    void failed(String[] messages);
}
