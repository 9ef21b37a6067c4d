package unnamed;

/**
 * A command posted to a Bus: told when the bus changes.
 */
public interface Subscriber {
    void onChange();
}
