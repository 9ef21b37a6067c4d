package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of an alarm tree; the root carries no item.
 */
public final class AlarmNode extends DefaultMutableTreeNode {
    public final AlarmItem item;

    public AlarmNode(AlarmItem item) {
        super(item);
        this.item = item;
    }
}
