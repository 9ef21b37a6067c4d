package unnamed;

// Chooses the rows of a table; released when the table no longer needs it.
public interface TableSelector {
    void release();
}
