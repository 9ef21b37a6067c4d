/*
 * A Swing table that sizes its columns and rows from the preferred sizes of the components its
 * renderers and editors return. A column's width is measured from its cell renderer over the first
 * row or all rows, and optionally its header. That width is applied as both the preferred and the
 * maximum width, so a sized column can't be dragged wider. Row height is measured from row 0 of
 * each column's renderer and, when asked, its editor. A renderer set for all columns is kept in a
 * field and overrides per-column renderers in getCellRenderer.
 */
package unnamed;

import java.awt.Component;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class ColumnSizingTable extends javax.swing.JTable {

    /**
     * When non-null, getCellRenderer returns it for every cell, so it wins over any renderer set
     * with setColumnRenderer, even one set later.
     */
    private TableCellRenderer allColumnsRenderer = null;

    /**
     * Used by autoSizeColumnByRows when neither the column nor the table has a renderer for the
     * column's class.
     */
    private DefaultTableCellRenderer fallbackRenderer = new javax.swing.table.DefaultTableCellRenderer();

    public ColumnSizingTable() {
        this(null, false);
    }

    public ColumnSizingTable(final boolean unstylabled) {
        this(null, unstylabled);
    }

    /**
     * A null model is passed on to JTable, which then builds its own default model; only when
     * unstylabled is false is the custom UI installed.
     */
    public ColumnSizingTable(final TableModel model, final boolean unstylabled) {
        super(model);
        setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        if (!unstylabled) {
            setUI(new CustomTableUI());
        }
    }

    /**
     * While a cell editor is active, this call only stops the edit and leaves the size unchanged,
     * so resizing happens on a later call.
     */
    public final void setSize(final int width, final int height) {
        if (isEditing()) {
            final int column = getEditingColumn();
            final int row = getEditingRow();
            if ((row != -1) && (column != -1)) {
                final TableCellEditor editor = getCellEditor(row, column);
                editor.stopCellEditing();
            }
        } else {
            super.setSize(width, height);
        }
    }

    public final void setColumnRenderer(final int column, final TableCellRenderer renderer) {
        final TableColumn tableColumn = getColumnModel().getColumn(column);
        tableColumn.setCellRenderer(renderer);
    }

    /**
     * A minimum width of 1 lets each column shrink almost to nothing. Only the columns present now
     * get the renderer on their TableColumn, but the stored field also covers columns added later,
     * through getCellRenderer.
     */
    public final void setAllColumnsRenderer(final TableCellRenderer renderer) {
        for (int i = 0; i < getColumnCount(); i++) {
            final TableColumn column = getColumnModel().getColumn(i);
            column.setCellRenderer(renderer);
            column.setMinWidth(1);
        }
        allColumnsRenderer = renderer;
    }

    public TableCellRenderer getCellRenderer(final int row, final int column) {
        return allColumnsRenderer != null ? allColumnsRenderer : super.getCellRenderer(row, column);
    }

    public final void setColumnPreferredWidth(final int column, final int width) {
        applyColumnWidth(getColumnModel().getColumn(column), width, true);
    }

    /**
     * With constrain true the width also becomes the maximum, so the column can't grow past it;
     * the minimum width is left as it is.
     */
    public static void applyColumnWidth(final TableColumn column, final int width, final boolean constrain) {
        column.setPreferredWidth(width);
        if (constrain) {
            column.setMaxWidth(width);
        }
    }

    public final void autoSizeColumn(final int column, final int minWidth,
            final int padding, final boolean headerIncluded) {
        autoSizeColumnByRows(column, minWidth, padding, headerIncluded, false);
    }

    /**
     * Measures only row 0 when all is false, otherwise every row; values are read through the
     * model column but rendered with the view column. Example: cells measure at most 80, a header
     * of 95 becomes 105, and with minWidth 50 and padding 4 the result is max(105, 50) + 4 = 109,
     * set as both preferred and max width.
     */
    public final void autoSizeColumnByRows(final int column, final int minWidth, final int padding,
            final boolean headerIncluded, final boolean all) {
        int width = 0;
        final TableColumn tableColumn = getColumnModel().getColumn(column);
        final int modelColumn = tableColumn.getModelIndex();
        TableCellRenderer renderer = tableColumn.getCellRenderer();
        if (renderer == null) {
            // Falls back to the table's default renderer for the column's class, then to the plain
            // fallback renderer.
            renderer = getDefaultRenderer(getModel().getColumnClass(modelColumn));
            if (renderer == null) {
                renderer = fallbackRenderer;
            }
        }
        final int maxRow = all ? getRowCount() : 1;
        for (int i = 0; i < maxRow; ++i) {
            Object value;
            // A read past the model's rows, such as row 0 of an empty model when all is false, is
            // measured as a null value.
            try {
                value = getModel().getValueAt(i, modelColumn);
            } catch (final IndexOutOfBoundsException ex) {
                value = null;
            }
            final Component comp = renderer.getTableCellRendererComponent(this, value, false, false, i, column);
            if (comp != null) {
                width = Math.max(width, comp.getPreferredSize().width);
            }
        }
        if (headerIncluded) {
            final TableCellRenderer headerRenderer = (getTableHeader() != null) ? getTableHeader().getDefaultRenderer()
                    : null;

            if (headerRenderer != null) {
                final Component comp = headerRenderer.getTableCellRendererComponent(this, tableColumn.getHeaderValue(),
                        false, false, 0, 0);

                // The header's preferred width gets 10 extra pixels before it is compared with the
                // cell widths.
                width = Math.max(width, comp.getPreferredSize().width + 10);
            }
        }
        width = Math.max(width, minWidth) + padding;
        applyColumnWidth(tableColumn, width, true);
    }

    /**
     * Sets one height for all rows, measured from row 0 only. It takes the tallest renderer
     * component and, in cell render mode, the tallest editor component of the editable cells, then
     * adds padding. Example: renderers of 16 and 18 and an editor of 22 with padding 2 give 24. An
     * empty model leaves the row height unchanged.
     */
    public final void fitRowHeight(final int padding, final boolean cellRenderMode) {
        TableCellRenderer renderer = null;
        TableCellEditor editor = null;
        Component comp = null;
        int rowHeight = 0;
        if ((getModel().getColumnCount() > 0) && (getModel().getRowCount() > 0)) {
            for (int i = 0; i < getModel().getColumnCount(); ++i) {
                final TableColumn column = getColumnModel().getColumn(i);
                renderer = column.getCellRenderer();
                if (renderer == null) {
                    renderer = getDefaultRenderer(getModel().getColumnClass(i));
                    assert renderer != null : "no default renderer for column " + i +
                            " (rows:" + getModel().getRowCount() + "," +
                            "columns:" + getModel().getColumnCount() + ")";
                }
                comp = renderer.getTableCellRendererComponent(this, getModel().getValueAt(0, i), false, false, 0, i);
                final int h = comp.getPreferredSize().height;
                if (h > rowHeight) {
                    rowHeight = h;
                }
                if (cellRenderMode && isCellEditable(0, i)) {
                    editor = column.getCellEditor();
                    if (editor == null) {
                        editor = getDefaultEditor(getModel().getColumnClass(i));
                    }
                    comp = editor.getTableCellEditorComponent(this, getModel().getValueAt(0, i),
                            false, 0, i);
                    final int editorHeight = comp.getPreferredSize().height;
                    if (editorHeight > rowHeight) {
                        rowHeight = editorHeight;
                    }
                }
            }
            rowHeight += padding;
            setRowHeight(rowHeight);
        }
    }
}
