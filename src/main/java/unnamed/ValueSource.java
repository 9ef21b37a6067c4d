package unnamed;

/**
 * A source whose value can be read and set.
 */
public interface ValueSource {
    Amount getValue();

    void setValue(Amount value);
}
