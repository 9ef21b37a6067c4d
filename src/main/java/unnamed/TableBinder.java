package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
 * Gives each column of a table the Swing editor of the model's editor for it: a choice is edited
 * with a combo box, an address as text. Other columns keep the table's own editor.
 */
public final class TableBinder {
    public void bind(EditorSource source, JTable table) {
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            CellEditor editor = source.getEditorModel(column.getModelIndex());
            if (editor instanceof ChoiceEditor) {
                JComboBox combo = new JComboBox(((ChoiceEditor) editor).values);
                combo.setEditable(false);
                column.setCellEditor(new DefaultCellEditor(combo));
            } else if (editor instanceof AddressEditor) {
                column.setCellEditor(new DefaultCellEditor(new JTextField()));
            }
        }
    }
}
