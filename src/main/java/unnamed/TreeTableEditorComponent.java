package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * The text field that edits a row of a TreeTable's tree column, set in to line up with the tree's
 * label.
 */
public final class TreeTableEditorComponent extends JTextField {
    // The kind of tree node edited (CircuitGroup.nodeKind() for a circuit).
    public int nodeKind;

    public void setIndent(int indent) {
        setBorder(BorderFactory.createEmptyBorder(0, indent, 0, 0));
    }

    public void setNodeKind(int kind) {
        nodeKind = kind;
    }
}
