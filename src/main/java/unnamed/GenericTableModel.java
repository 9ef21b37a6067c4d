package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class GenericTableModel
    extends AbstractTableModel
{
    private final ArrayList columns;
    private final ArrayList rows;

    public GenericTableModel()
    {
        columns = new ArrayList();
        rows = new ArrayList();
    }

    /**
     * Adds a new column to this table model.
     */
    public final void addColumn(final String columnName,
        final boolean editable, final boolean visible,
        final CellEditor typeModel)
    {
        final ColumnInfo columnInfo = new ColumnInfo();
        columnInfo.name = columnName;
        columnInfo.editable = editable;
        columnInfo.visible = visible;
        columnInfo.editor = typeModel;
        columns.add(columnInfo);

        // A visible column must have an editor, and a hidden one must not. This is checked after
        // the column has been added.
        assert (!visible || typeModel != null)
            && (visible || typeModel == null);

        fireTableStructureChanged();
    }

    /**
     * Adds a row with the given values to this table model. Any of the
     * values may be null.
     */
    public final void addRow(final Object[] settings)
    {
        // Row length must equal the column count. The cells are copied into a new list, so later
        // changes to the array do not affect the row.
        assert settings.length == getColumnCount()
            : "column count error " + settings.length + " != " + getColumnCount();

        final List entry = new ArrayList();
        for(int i = 0; i < settings.length; i++)
            entry.add(settings[i]);
        rows.add(entry);
        fireTableRowsInserted(getRowCount()-1, getRowCount()-1);
    }

    /**
     * Clears the rows of this table model but not the columns.
     */
    public final void clearRows()
    {
        // The count is taken before clearing so the delete event covers the removed rows. No event
        // is fired for an empty table.
        final int rowCount = getRowCount();
        rows.clear();
        if(rowCount > 0)
            fireTableRowsDeleted(0, rowCount - 1);
    }

    /**
     * Clears the rows of this table model and the columns.
     */
    public final void clearAll()
    {
        rows.clear();
        columns.clear();
        fireTableStructureChanged();
    }

    /**
     * Returns the number of colums in this table model.
     */
    public final int getColumnCount()
    {
        return columns.size();
    }

    /**
     * Returns the value at a given cell.
     * @param    row    the row at which the value should be fetched, starting at 0.
     * @param    col    the column at which the value should be fetched, starting at 0.
     */
    public Object getValueAt(final int row, final int col)
    {
        return getCell(row, col);
    }

    /**
     * Returns the value at a given cell.
     * @param    row    the row at which the value should be fetched, starting at 0.
     * @param    col    the column at which the value should be fetched, starting at 0.
     */
    public final Object getCellValue(final int row, final int col)
    {
        return getCell(row, col);
    }

    /**
     * Sets the value at a given cell.
     * @param    value    the value to be set.
     * @param    row    the row at which the value should be set, starting at 0.
     * @param    col    the column at which the value should be set, starting at 0.
     */
    public final void setCellValue(final Object value, final int row, final int col)
    {
        ((List)rows.get(row)).set(col, value);
        // A bad row or column throws from the list before any event is fired.
        fireTableCellUpdated(row, col);
    }

    /**
     * This returns the number of rows in this table model.
     */
    public final int getRowCount()
    {
        return rows.size();
    }

    /**
     * Returns the type of the data in a given column.
     */
    public final Class getColumnClass(final int col)
    {
       // The class comes from the first row's cell. Object.class is returned for an empty table or a
       // null cell.
       final int rowCount = getRowCount();
        if(rowCount > 0)
        {
            final Object value = getValueAt(0, col);
            if(value != null)
                return value.getClass();
        }
        return Object.class;
    }

    /**
     * This returns the name of a given column or null if the column does
     * not exist.
     */
    public final String getColumnName(final int col)
    {
        // An out-of-range index, negative included, returns null instead of throwing.
        try
        {
            final ColumnInfo columnInfo = (ColumnInfo)columns.get(col);
            return columnInfo.name;
        }
        catch(IndexOutOfBoundsException ex)
        {
            return null;
        }
    }

    /**
     * This changes the name of a given column.
     * @param col the column whose name should be changed.
     * @param name the new column name.
     */
    public final void setColumnName(final int col, final String name)
    {
        // An out-of-range index is ignored. No event is fired after a rename.
        try
        {
            final ColumnInfo columnInfo = (ColumnInfo)columns.get(col);
            columnInfo.name = name;
        }
        catch(IndexOutOfBoundsException ex)
        {
        }
    }

    /**
     * Returns <i>true</i> if this column is visible.
     * @param    col    the column whose visibility is to be determined.
     */
    public final boolean isColumnVisible(final int col)
    {
        try
        {
            final ColumnInfo columnInfo = (ColumnInfo)columns.get(col);
            return columnInfo.visible;
        }
        catch(IndexOutOfBoundsException ex)
        {
            return false;
        }
    }

    /**
     * This returns the editor of a given column or null if the column does
     * not exist.
     */
    public final CellEditor getColumnType(final int col)
    {
        try
        {
            final ColumnInfo columnInfo = (ColumnInfo)columns.get(col);
            return columnInfo.editor;
        }
        catch(IndexOutOfBoundsException ex)
        {
            return null;
        }
    }

    /**
     * This returns if this cell is editable.
     */
    public boolean isCellEditable(final int row, final int col)
    {
        // Editability is set per column. The row is not checked.
        try
        {
            final ColumnInfo columnInfo = (ColumnInfo)columns.get(col);
            return columnInfo.editable;
        }
        catch(IndexOutOfBoundsException ex)
        {
            return false;
        }
    }

    /**
     * This returns the raw object that is contained in this cell.
     */
    private Object getCell(final int row, final int col)
    {
        final List rowList = (List)rows.get(row);
        return rowList.get(col);
    }

    /**
     * This will add the given row to this table model the given number of times.
     */
    public final void insertRows(final int count, final Object[] rowData)
    {
        Preconditions.requireNotNull(rowData, false);
        assert rowData.length == getColumnCount();

        // The same array is added count times, and addRow copies it each time. A count of zero or
        // less adds nothing. Each row fires its own insert event.
        for(int i = 0; i < count; i++)
            addRow(rowData);
    }

}
