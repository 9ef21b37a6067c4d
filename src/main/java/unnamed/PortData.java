package unnamed;

/**
 * The ports and channels of a table of port rows: their cells, whether a port is assigned, and the
 * edit of them as a whole.
 */
public interface PortData extends ResourceListener {
    boolean hasData();

    PortMappingRow[] getRows(int group);

    Object getValue(int row, int column);

    void setValue(int row, int column, Object value);

    boolean isEditable(int row, int column);

    boolean isAssigned();

    boolean canEdit();

    void commit();

    void revert();

    void reset();

    boolean isSynced();

    long getLastUpdate();
}
