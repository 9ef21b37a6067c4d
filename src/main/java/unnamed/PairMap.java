/*
 * Stores SegmentList values by SegmentKey in a HashMap, next to two fixed endpoints.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PairMap implements KeyedPairs {
    private final Endpoint first;
    private final Endpoint second;

    private Map entries = new HashMap();

    public PairMap(Endpoint first, Endpoint second) {
        this.first = first;
        this.second = second;
    }

    public final Endpoint getFirst() {
        return first;
    }

    public final Endpoint getSecond() {
        return second;
    }

    /**
     * Keys come back in HashMap iteration order. An empty map gives an empty array.
     */
    public final SegmentKey[] getKeys() {
        return (SegmentKey[]) entries.keySet().toArray(new SegmentKey[entries.size()]);
    }

    public final Mergeable getValue(SegmentKey key) {
        return (Mergeable) entries.get(key);
    }

    /**
     * A repeated key replaces the earlier list.
     */
    public final void put(SegmentKey key, SegmentList list) {
        entries.put(key, list);
    }
}
