/*
 * Read access to two endpoints and to values stored under segment keys.
 */
package unnamed;

public interface KeyedPairs {
    public Endpoint getFirst();

    public Endpoint getSecond();

    public SegmentKey[] getKeys();

    public Mergeable getValue(SegmentKey key);
}
