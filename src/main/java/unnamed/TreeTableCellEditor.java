/*
 * Cell editor for the tree column of a TreeTable. When editing starts, it offsets the editor
 * component by the row's indent in the tree plus the width of the node's icon and gap, so the
 * edited text lines up with the rendered label. isCellEditable forwards plain mouse clicks to the
 * embedded tree so nodes still expand and collapse, and it refuses editing on group rows.
 */
package unnamed;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public final class TreeTableCellEditor extends DefaultCellEditor
{
    private final TreeTable treeTable;

    public TreeTableCellEditor(TreeTable table)
    {
        super(new TreeTableEditorComponent());
        if (table == null)
            throw new NullPointerException();
        treeTable = table;
    }

    public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int r, int c)
    {
        Component component = super.getTableCellEditorComponent(table, value, isSelected, r, c);
        assert treeTable == table;
        JTree tree = treeTable.tree;
        Rectangle rectangle = tree.getRowBounds(r);
        // Example: a row starting at x 32 with a 16-pixel icon and a 4-pixel gap gives an indent
        // of 52. Other renderers use the row's x alone.
        int indent = rectangle.x;
        TreeCellRenderer renderer = tree.getCellRenderer();
        if (renderer instanceof DefaultTreeCellRenderer)
        {
            TreePath treepath = tree.getPathForRow(r);
            Object node = treepath.getLastPathComponent();
            Icon icon = null;
            // The icon chosen matches what the default renderer shows: leaf for a leaf, open for
            // an expanded row, closed otherwise.
            if (tree.getModel().isLeaf(node))
                icon = ((DefaultTreeCellRenderer) renderer).getLeafIcon();
            else if (tree.isExpanded(r))
                icon = ((DefaultTreeCellRenderer) renderer).getOpenIcon();
            else
                icon = ((DefaultTreeCellRenderer) renderer).getClosedIcon();
            if (icon != null)
                indent += ((DefaultTreeCellRenderer) renderer).getIconTextGap() + icon.getIconWidth();
        }
        TreeTableEditorComponent editor = (TreeTableEditorComponent) component;
        editor.setIndent(indent);
        if (value instanceof ProtectionTreeNode)
            editor.setNodeKind(((ProtectionTreeNode) value).getNodeKind());
        return component;
    }

    public final boolean isCellEditable(EventObject eventobject)
    {
        boolean editable = false;
        if (eventobject instanceof MouseEvent)
        {
            MouseEvent mouseevent = (MouseEvent) eventobject;
            // Only clicks with no modifiers, or with just the left-button mask (value 16), are
            // forwarded.
            if (mouseevent.getModifiers() == 0 || mouseevent.getModifiers() == 16)
            {
                // Forward plain clicks to the tree so it can expand or collapse nodes
                for (int k = treeTable.getColumnCount() - 1; k >= 0; k--)
                    if (treeTable.getColumnClass(k) == TreeColumn.class)
                    {
                        JTree tree = treeTable.tree;
                        // x is shifted into tree coordinates by the tree column's left edge, and y
                        // is passed unchanged. Example: a column at 150 and a click at 170 give
                        // 20.
                        MouseEvent newEvent = new MouseEvent(tree, mouseevent.getID(), mouseevent.getWhen(), mouseevent.getModifiers(), mouseevent.getX() - treeTable.getCellRect(0, k, true).x, mouseevent.getY(), mouseevent.getClickCount(), mouseevent.isPopupTrigger());
                        tree.dispatchEvent(newEvent);
                        break;
                    }
            }
            int row = treeTable.rowAtPoint(mouseevent.getPoint());
            Object node = treeTable.rowObject(row);
            editable = isSelectableRow(node);
        } else
        {
            TreePath selectionPath = treeTable.tree.getSelectionPath();
            // Without a tree selection the node is null, which passes isSelectableRow, so editing
            // is allowed.
            Object node = selectionPath == null ? null : selectionPath.getLastPathComponent();
            editable = isSelectableRow(node);
        }
        return editable;
    }

    private static boolean isSelectableRow(Object node)
    {
        return !(node instanceof CircuitGroupNode) && !(node instanceof GroupNode);
    }
}
