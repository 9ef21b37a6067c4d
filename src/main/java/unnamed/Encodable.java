package unnamed;

/**
 * Fills a request with its objects and takes the values of the reply, in the same order.
 */
public interface Encodable {
    void encode(Transaction request);

    void decode(Object[] values);
}
