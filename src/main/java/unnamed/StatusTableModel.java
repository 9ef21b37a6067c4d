package unnamed;

import javax.swing.table.AbstractTableModel;

// A table of a status grid: one row per named item, one column per sample.
public abstract class StatusTableModel extends AbstractTableModel {
    public abstract String getRowName(int row);
}
