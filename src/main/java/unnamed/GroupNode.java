package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A heading row of the circuit tree, never edited.
 */
public final class GroupNode extends DefaultMutableTreeNode {
    public GroupNode(String label) {
        super(label);
    }
}
