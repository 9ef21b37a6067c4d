package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A table of settings that are edited, then committed, reverted or reset as a whole.
 */
public interface ControllerView {
    TableModel getTableModel();

    ListSelectionModel getSelectionModel();

    void commit();

    void revert();

    void reset();

    boolean[] getEnabledFlags();

    boolean isSynced();

    long getTickCount();
}
