/*
 * Presents a StatusTableModel's column names as a single header row, with one cell per source
 * column. The column count is set once at construction. A listener on the source refires a full
 * data change for any event whose first row isn't -1, and each cell reads its column name from the
 * source when asked.
 */
package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public final class StatusGridHeaderModel extends AbstractGridModel
{

    private StatusTableModel sourceModel;

    public StatusGridHeaderModel(TableModel tablemodel)
    {
        super();
        sourceModel = null;
        if(StatusGrid.class.desiredAssertionStatus() && !(tablemodel instanceof StatusTableModel))
            throw new AssertionError();
        sourceModel = (StatusTableModel)tablemodel;
        setRowCount(1);
        setColumnCount(sourceModel.getColumnCount());
        sourceModel.addTableModelListener(new TableModelListener() {

            private final StatusGridHeaderModel outer;

            public final void tableChanged(TableModelEvent tablemodelevent)
            {
                // A first row of -1 is TableModelEvent.HEADER_ROW, which marks a structure change;
                // this listener ignores such events.
                boolean flag = tablemodelevent.getFirstRow() != -1;
                if(flag)
                    outer.fireTableDataChanged();
            }

            
            {
                outer = StatusGridHeaderModel.this;
            }
        });
    }

    public final Object getValueAt(int row, int i)
    {
        boolean assertionsEnabled = StatusGrid.class.desiredAssertionStatus();
        if(assertionsEnabled && !(isValidCell(row, i)))
            throw new AssertionError();
        return sourceModel.getColumnName(i);
    }

}
