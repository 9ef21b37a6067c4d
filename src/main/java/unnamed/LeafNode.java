package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A leaf of the circuit tree that shows its text and, as tooltip, its description.
 */
public class LeafNode extends DefaultMutableTreeNode {
    private final String description;

    public LeafNode(String text, String description) {
        super(text, false);
        this.description = description;
    }

    public final String getDescription() {
        return description;
    }
}
