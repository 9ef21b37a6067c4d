package unnamed;

import java.util.EventObject;

/**
 * The cells of a RowTable, and the events on a row that the cells may take.
 */
public interface CellAccess extends CellValueProvider2 {
    boolean handleEvent(EventObject event, int row);
}
