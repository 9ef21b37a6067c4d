package unnamed;

import javax.swing.table.AbstractTableModel;

// Base of the table models of the report grids.
public abstract class BaseTableModel extends AbstractTableModel {
}
