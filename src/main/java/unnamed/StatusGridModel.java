/*
 * Presents a StatusTableModel's row names as a single column, with one row per source row, counted
 * at construction. For rows that the owner grid's formatter marks as RangeStatistics, the shared
 * CellValue is returned instead. It holds the row name plus the upper and lower bounds from the
 * "rsl" value of the row's first-column EventSeries, or present=false when that series is null.
 */
package unnamed;

import javax.swing.table.TableModel;

public final class StatusGridModel extends AbstractGridModel
{

    private final StatusGrid owner;
    public StatusTableModel sourceModel = null;
    public final CellValue cellValue = new CellValue();

    public StatusGridModel(StatusGrid statusgrid, TableModel tablemodel)
    {
        super();
        owner = statusgrid;
        if(StatusGrid.class.desiredAssertionStatus() && !(tablemodel instanceof StatusTableModel))
            throw new AssertionError();
        sourceModel = (StatusTableModel)tablemodel;
        setRowCount(sourceModel.getRowCount());
        setColumnCount(1);
    }

    public final Object getValueAt(int row, int i)
    {
        boolean assertionsEnabled = StatusGrid.class.desiredAssertionStatus();
        if(assertionsEnabled && !(isValidCell(row, i)))
            throw new AssertionError();
        if(StatusGrid.formatterFor(owner).hasType(row, RangeStatistics.class))
        {
            String rows = sourceModel.getRowName(row);
            EventSeries instrument = (EventSeries)(sourceModel.getValueAt(row, 0));
            // The one CellValue instance is overwritten and returned for every such row, so a
            // caller must read it before the next getValueAt call.
            cellValue.text = rows;
            if(instrument != null)
            {
                RangeStatistics crs = (RangeStatistics)instrument.getValue("rsl");
                cellValue.upper = crs.upperBound;
                cellValue.lower = crs.lowerBound;
                cellValue.present = true;
            } else
            {
                cellValue.present = false;
            }
            return cellValue;
        } else
        {
            return sourceModel.getRowName(row);
        }
    }

}
