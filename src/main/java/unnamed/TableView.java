package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A base class for table views backed by a RowTable.
 */
public abstract class TableView
        extends AbstractItem
{
    /**
     * Creates the view.
     * @param context A ViewContext for this view
     */
    public TableView(final ViewContext context) {
        super(context);
        // Passes this before any subclass constructor has run, so a callback made during create
        // sees subclass fields still unset.
        this.model = TableFactory.create(new RowTableCallbacks(this));
    }

    /**
     * Determines if this view supports row selection. In this view the
     * answer is yes.
     * @return true if row selection is supported.
     */
    public static boolean supportsSelection() {
        // Static, so subclasses can hide but not override it; the answer here is always true.
        return true;
    }

    /**
     * Returns the selection model for this view.
     * @return The selection model of the underlying RowTable.
     */
    public final ListSelectionModel getSelectionModel() {
        // Every public method below delegates to the RowTable built in the constructor; this class
        // keeps no row, column or selection state of its own.
        return model.getSelectionModel();
    }

    /**
     * Determines if a specific row is selected.
     * @param rowIndex The zero-based index of the specific row being checked.
     * @return true if the row is selected
     */
    public final boolean isRowSelected(final int rowIndex) {
        // The index goes to the RowTable unchanged; no range check is made here.
        return model.isRowSelected(rowIndex);
    }

    /**
     * Returns the number of rows selected.
     * @return The number of selected rows
     */
    public final int getSelectedCount() {
        return model.getSelectedCount();
    }

    /**
     * Selects a row.
     * @param rowIndex the index of the row to select
     */
    public final void setSelected(final int rowIndex) {
        model.selectRow(rowIndex);
    }

    /**
     * Clears the row selection.
     */
    public final void clearSelection() {
        model.clearSelection();
    }

    /**
     * Writes the view's changes to the terminal, where the subclass allows it; refreshModel below
     * only asks the RowTable to refresh its data.
     */
    public abstract void commit();

    /**
     * Adds a column to the current TableView
     * @param columnName The name to associate with the added column
     * @param initialColumnVisible true if the column is visible
     * @param cellEditor A CellEditor for the added column.
     */
    public final void addColumn(String columnName,
                                boolean initialColumnVisible,
                                CellEditor cellEditor)
    {
        model.addColumn(columnName, initialColumnVisible, cellEditor);
    }

    /**
     * Adds multiple rows to the current TableView.
     * @param row An Array of row Objects.
     */
    public final void addRows(Object[] row) {
        // This view does not copy the array before handing it on.
        model.addRow(row);
    }

    /**
     * Removes all rows from the current TableView
     */
    public final void clearRows() {
        model.clearRows();
    }

    /**
     * Refreshes the data of the underlying RowTable.
     */
    public final void refreshModel() {
        model.refresh();
    }

    /**
     * Resets the rows of the underlying RowTable.
     */
    public final void resetRows() {
        model.clear();
    }

    /**
     * Gets the value of the specified cell from the underlying RowTable.
     * @param row The row for the desired value
     * @param column The column for the desired value
     * @return The associated table cell value
     */
    public final Object getCell(final int row, final int column) {
        return model.getCell(row, column);
    }

    /**
     * Returns the TableModel of this TableView.
     * @return The TableModel of the underlying RowTable
     */
    public final TableModel getTableModel() {
        return model.getTableModel();
    }

    /**
     * Returns the CellEditor identified by the specified row.
     * @param row the row of the desired CellEditor
     * @return The selected CellEditor
     */
    public final CellEditor getRow(int row) {
        return model.getRow(row);
    }

    /**
     * Subclasses implement this method to return the value of a specific
     * table cell.
     * @param row Enclosing row of the requested table cell
     * @param column The column of the requested table cell
     * @return The underlying table data
     */
    public abstract Object valueAt(int row, int column);

    /**
     * Assigned only in the constructor and never replaced.
     */
    private RowTable model;

}
