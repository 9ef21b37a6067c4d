/*
 * Stores row and column counts for a table model and checks cells against them; the setters only
 * assign, so callers update the counts and then call refresh to fire the data-changed event.
 */
package unnamed;

public abstract class AbstractGridModel extends BaseTableModel {
   private int rowCount = 0;

   public int columnCount = 0;

   public final int getRowCount() {
      return this.rowCount;
   }

   public final void setRowCount(int count) {
      if (count != this.rowCount) {
         this.rowCount = count;
      }

   }

   public final int getColumnCount() {
      return this.columnCount;
   }

   public final void setColumnCount(int count) {
      if (count != this.columnCount) {
         this.columnCount = count;
      }

   }

   public final boolean isValidCell(int row, int column) {
      // Bounds are half open: with rowCount 3, row 2 passes and row 3 fails.
      return row >= 0 && row < this.rowCount && column >= 0 && column < this.columnCount;
   }

   public final void refresh() {
      this.fireTableDataChanged();
   }

   public final void setRows(int count) {
      this.setRowCount(count);
   }
}
