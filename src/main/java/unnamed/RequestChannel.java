package unnamed;

/**
 * Sends a request to the terminal and waits for its reply; null when none came in time.
 */
public interface RequestChannel {
    Transaction request(Transaction request, int type, int timeout);
}
