/*
 * Combines a primary and a secondary source into one table, each source being an Alarm delegate
 * with a table model and a combo model. The constructor keeps a set only when all three of its
 * parts are non-null. usePrimary picks the active set on every call and prefers a valid primary.
 * activate builds tableHelper's columns from the active delegate, and when both sets exist it
 * renames the last column to a primary status column and appends a secondary one. Ordinary columns
 * are read and written through the active delegate, while status cells come from each delegate's
 * own last column.
 */
package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public final class DualModelTableModel extends AbstractItem implements TableSource, CellValueProvider2
{
    private final Alarm primaryDelegate;
    private final Alarm secondaryDelegate;

    private final TributaryPanel primaryTableModel;
    private final TributaryPanel secondaryTableModel;

    private final Button primaryComboModel;
    private final Button secondaryComboModel;

    /**
     * Built in the field initializer, before the constructor body runs; it gets a source only in
     * rebuildColumns, and the column checks below read its column count.
     */
    private RowTable tableHelper = TableFactory.create(this);

    private final boolean hasPrimary;
    private final boolean hasSecondary;

    public DualModelTableModel(
            Alarm primaryDelegate,
            Alarm secondaryDelegate,
            TributaryPanel primaryTableModel,
            TributaryPanel secondaryTableModel,
            Button primaryComboModel,
            Button secondaryComboModel,
            ViewContext viewContext)
    {
        super(viewContext);

//        Set up primary model

        if (primaryDelegate != null && primaryTableModel != null && primaryComboModel != null) {

            // The casts require each part to also be Displayable and Observable, otherwise
            // construction fails with ClassCastException.
            addDependency((Displayable) primaryDelegate, true);
            addDependency((Displayable) primaryTableModel, true);
            addDependency((Displayable) primaryComboModel, true);

            observe(primaryDelegate);
            observe((Observable) primaryTableModel);
            observe((Observable) primaryComboModel);

            this.primaryDelegate = primaryDelegate;
            this.primaryTableModel = primaryTableModel;
            this.primaryComboModel = primaryComboModel;
            hasPrimary = true;
        } else {
            this.primaryDelegate = null;
            this.primaryTableModel = null;
            this.primaryComboModel = null;
            hasPrimary = false;
        }

//        Set up secondary model

        if (secondaryDelegate != null && secondaryTableModel != null && secondaryComboModel != null) {

            addDependency((Displayable) secondaryDelegate, true);
            addDependency((Displayable) secondaryTableModel, true);
            addDependency((Displayable) secondaryComboModel, true);

            observe(secondaryDelegate);
            observe((Observable) secondaryTableModel);
            observe((Observable) secondaryComboModel);

            this.secondaryDelegate = secondaryDelegate;
            this.secondaryTableModel = secondaryTableModel;
            this.secondaryComboModel = secondaryComboModel;
            hasSecondary = true;
        } else {
            this.secondaryDelegate = null;
            this.secondaryTableModel = null;
            this.secondaryComboModel = null;
            hasSecondary = false;
        }

//        Ensure at least one model is non-null

        assert hasSecondary || hasPrimary :
                "Must have at least one set of non-null models";
    }

    /**
     * Without a secondary set the primary is the only choice; otherwise the primary wins only
     * while its delegate is valid. The secondary is chosen even when it too is invalid, and
     * because validity is read on each call the active set can change between calls.
     */
    private boolean usePrimary()
    {
        if (!hasSecondary) {
            assert hasPrimary;
            return true;
        }
        
        if (hasPrimary && primaryDelegate.isValid()) {
            return true;
        }
        return false;
    }

    public final TributaryPanel getActiveTableModel()
    {
        return usePrimary() ? primaryTableModel : secondaryTableModel;
    }

    public final Button getActiveComboModel()
    {
        return usePrimary() ? primaryComboModel : secondaryComboModel;
    }

    public final void onChange(ChangeEvent2 event)
    {
        fireChanged(event);
    }

    private Alarm activeModel()
    {
        return usePrimary() ? primaryDelegate : secondaryDelegate;
    }

    public final void activate()
    {
        // With no valid set the unavailable view is shown, and neither the column rebuild nor
        // super.activate runs.
        if (noneValid()) {
            showUnavailable();
        } else {
            rebuildColumns();
            super.activate();
        }
    }

    private boolean noneValid()
    {
        // An absent set counts as invalid, so with only a primary present this becomes true as
        // soon as that delegate turns invalid.
        int primaryInvalid = hasPrimary && primaryDelegate.isValid() ? 0 : 1;
        int secondaryInvalid = hasSecondary && secondaryDelegate.isValid() ? 0 : 1;

        return primaryInvalid != 0 && secondaryInvalid != 0;
    }

    private void rebuildColumns()
    {
        TableModel activeTable = activeModel().getTableModel();
        tableHelper.setSource(activeTable, activeModel());

        // Example: an active table of 4 columns gets index 3 renamed to "Primary Status" and a
        // "Secondary Status" column appended, and the code below treats the helper's last two
        // columns as these status columns.
        if (isBothActive()) {
            tableHelper.setColumnName(activeTable.getColumnCount() - 1,
                          "Primary Status");
            tableHelper.addColumn("Secondary Status",
                          false, new StatusCell(StatusColumns.STATUS.getType(),
                                                 5));
        }
    }

    public final ComboBoxModel createComboBoxModel()
    {
        return new DefaultComboBoxModel();
    }

    public final SignalType getSummaryModel()
    {
        return null;
    }

    public final boolean isReadOnly()
    {
        return false;
    }

    /**
     * Comes from the active delegate itself, not from the combo model field kept for its set.
     */
    public final ComboBoxModel getComboBoxModel()
    {
        return activeModel().getComboBoxModel();
    }

    public final void clearState()
    {
        tableHelper.clearRows();
    }

    public final void resetState()
    {
        tableHelper.clear();
    }

    public final boolean isRowEditable(int row)
    {
        return tableHelper.canEdit(row);
    }

    public final CellEditor getCellEditor(int column)
    {
        return tableHelper.getCellEditor(column);
    }

    public final TableModel getTableModel()
    {
        return tableHelper.getTableModel();
    }

    public final ListSelectionModel getSelectionModel()
    {
        return tableHelper.getSelectionModel();
    }

    public static final IconItem[] statusColumns = {
        StatusColumns.NOT_AVAILABLE};

    public final Object getValueAt(int row, int column)
    {
        // Ordinary columns use the same index in the active delegate's table, which lines up
        // because the status columns sit at the end.
        if (!isFixedColumn(column)) {
            return activeModel().getTableModel().getValueAt(row, column);
        }

        Object value;
        if (isPrimaryStatusColumn(column)) {
            value = valueFor(row, primaryDelegate);
        } else if (isSecondaryStatusColumn(column)) {
            value = valueFor(row, secondaryDelegate);
        } else {
            assert false : "Invalid column " + column;
            value = null;
        }

        return value;
    }

    private boolean isBothActive()
    {
        return hasPrimary && hasSecondary;
    }

    /**
     * Reads the delegate's last column at the given row, so the same row index is used for both
     * delegates; an invalid delegate yields the statusColumns array instead.
     */
    private static Object valueFor(int row, Alarm model)
    {
        return model.isValid() ?
                model.getTableModel().getValueAt(row,
                         model.getTableModel().getColumnCount() - 1) : statusColumns;
    }

    public final void setValueAt(Object value, int row, int column)
    {
        // Status cells are derived, so writes to them fail the assertion and are otherwise
        // dropped.
        if (isFixedColumn(column)) {
            assert false : "Unable to set value in row " + row + " column " +
                    column;
        } else {
            activeModel().getTableModel().setValueAt(value, row, column);
        }
    }

    public final boolean isCellEditable(int row, int column)
    {
        return true;
    }

    /**
     * Example: with both sets and 5 helper columns, columns 3 and 4 are fixed; with one set and 4
     * columns, only column 3 is.
     */
    private boolean isFixedColumn(int column)
    {
        boolean isFixed;
        if (isBothActive()) {
            isFixed = column >= tableHelper.getTableModel().getColumnCount() - 2;
        } else {
            isFixed = column >= tableHelper.getTableModel().getColumnCount() - 1;
        }
        return isFixed;
    }

    private boolean isPrimaryStatusColumn(int column)
    {
        boolean isPrimary;
        if (!hasPrimary) {
            isPrimary = false;
        } else if (isBothActive()) {
            isPrimary = column == tableHelper.getTableModel().getColumnCount() - 2;
        } else {
            isPrimary = column == tableHelper.getTableModel().getColumnCount() - 1;
        }
        return isPrimary;
    }

    /**
     * When a secondary set exists its status is the last column, whether or not a primary set is
     * present.
     */
    private boolean isSecondaryStatusColumn(int column)
    {
        if (!hasSecondary) {
            return false;
        }

        return column == tableHelper.getTableModel().getColumnCount() - 1;
    }
}
