package unnamed;

/**
 * A command posted to a Bus.
 */
public interface Subscriber {
}
