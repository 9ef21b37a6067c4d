package unnamed;

/**
 * State that a PollingHelper polls: it names the objects and takes their values.
 */
public interface ValueReader {
    void addItems(Encoder encoder);

    void applyValues(Object[] values);
}
