package unnamed;

/**
 * A block of counters in a port's packed statistics: the counters in their order, the byte offset
 * the block starts at, and the offset it ends at.
 */
public interface SizedSource {
    CounterDef[] getStatObjects();

    int getFirstIndex();

    int getCount();
}
