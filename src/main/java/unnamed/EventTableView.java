package unnamed;

import javax.swing.table.TableModel;

/**
 * Table model that a SortingTable table sorts by clicks on its header.
 */
public interface EventTableView extends TableModel {
    void sortBy(int column);

    int getSortColumn();

    boolean isDescending();
}
