package unnamed;

/**
 * Told when a request for a terminal part fails: the reply with its statuses and the part's key.
 */
public interface ReceivableItem {
    void handleError(Transaction reply, Bus2 key);
}
