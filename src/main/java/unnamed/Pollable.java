package unnamed;

/**
 * A table read by a Controller: it names the columns of each walk and takes the rows as they come.
 */
public interface Pollable {
    void addColumns(Transaction request);

    void addRow(Object[] row);

    // Called after the last row of a walk.
    void finishRows();
}
