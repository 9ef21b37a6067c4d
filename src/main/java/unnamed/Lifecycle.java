package unnamed;

/**
 * A table kept up to date by a TableEntryPoller: it names the objects of each request and takes
 * the rows read.
 */
public interface Lifecycle {
    // The columns of a walk of the rows after the key.
    void addPacketHandlers(Transaction request, Capability key);

    // The get of the table's latest row index.
    void addQueries(Transaction request);

    // The get from which transformValue finds the key after the current one.
    void addNotifications(Transaction request);

    void handleRecords(Object[] row);

    Capability transformValue(Capability key, Object[] values);

    // -1, 0 or 1 as the latest index read is below, at or beyond the key.
    int compareValue(Capability key, Object latest);
}
