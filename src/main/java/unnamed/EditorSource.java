package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

// A model shown as an editable table: its rows, its selection and the editor of each column.
public interface EditorSource {
    TableModel getTableModel();

    ListSelectionModel getSelectionModel();

    CellEditor getEditorModel(int column);
}
