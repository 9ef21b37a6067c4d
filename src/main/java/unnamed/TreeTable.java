package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A table whose first column is a tree: table row r is the tree's row r, and the other columns
 * show values of that row's node. The tree column is edited with a TreeTableCellEditor.
 */
public class TreeTable extends JTable {
    public final JTree tree;
    private final String[] columns;
    private int paintedRow;

    public TreeTable(TreeModel model, String[] columns) {
        this.columns = columns;
        tree = new JTree(model) {
            // The tree is painted once per row, moved up to show that row.
            public void setBounds(int x, int y, int width, int height) {
                super.setBounds(x, 0, width, TreeTable.this.getHeight());
            }

            public void paint(Graphics g) {
                g.translate(0, -paintedRow * getRowHeight());
                super.paint(g);
            }
        };
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        setRowHeight(22);
        final AbstractTableModel rows = new AbstractTableModel() {
            public int getRowCount() {
                return tree.getRowCount();
            }

            public int getColumnCount() {
                return TreeTable.this.columns.length;
            }

            public String getColumnName(int column) {
                return TreeTable.this.columns[column];
            }

            public Class getColumnClass(int column) {
                return column == 0 ? TreeColumn.class : Object.class;
            }

            public Object getValueAt(int row, int column) {
                Object node = rowObject(row);
                return column == 0 ? node : valueAt(node, column);
            }

            public boolean isCellEditable(int row, int column) {
                return isEditable(rowObject(row), column);
            }

            public void setValueAt(Object value, int row, int column) {
                setValue(value, rowObject(row), column);
            }
        };
        setModel(rows);
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent event) {
                rows.fireTableDataChanged();
            }

            public void treeCollapsed(TreeExpansionEvent event) {
                rows.fireTableDataChanged();
            }
        });
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent event) {
                rows.fireTableDataChanged();
            }

            public void treeNodesInserted(TreeModelEvent event) {
                rows.fireTableDataChanged();
            }

            public void treeNodesRemoved(TreeModelEvent event) {
                rows.fireTableDataChanged();
            }

            public void treeStructureChanged(TreeModelEvent event) {
                rows.fireTableDataChanged();
            }
        });
        // The tree's selection follows the table's, as the cell editor reads it.
        getSelectionModel().addListSelectionListener(event -> {
            if (getSelectedRow() >= 0) {
                tree.setSelectionRow(getSelectedRow());
            }
        });
        setDefaultRenderer(TreeColumn.class, new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
                paintedRow = row;
                tree.setBackground(selected ? getSelectionBackground() : getBackground());
                return tree;
            }
        });
        setDefaultEditor(TreeColumn.class, new TreeTableCellEditor(this));
    }

    // The tree's rows keep the table's height.
    public void setRowHeight(int height) {
        super.setRowHeight(height);
        if (tree != null) {
            tree.setRowHeight(height);
        }
    }

    // The tree column's tooltip is the one its renderer gives the row's node.
    public String getToolTipText(MouseEvent event) {
        int row = rowAtPoint(event.getPoint());
        if (row < 0 || columnAtPoint(event.getPoint()) != 0) {
            return super.getToolTipText(event);
        }
        Component shown = tree.getCellRenderer().getTreeCellRendererComponent(tree, rowObject(row), false, tree.isExpanded(row), tree.getModel().isLeaf(rowObject(row)), row, false);
        return shown instanceof JComponent ? ((JComponent) shown).getToolTipText() : null;
    }

    // The tree node shown in the row, or null.
    public final Object rowObject(int row) {
        TreePath path = tree.getPathForRow(row);
        return path == null ? null : path.getLastPathComponent();
    }

    protected Object valueAt(Object node, int column) {
        return null;
    }

    protected boolean isEditable(Object node, int column) {
        return column == 0;
    }

    protected void setValue(Object value, Object node, int column) {
    }
}
