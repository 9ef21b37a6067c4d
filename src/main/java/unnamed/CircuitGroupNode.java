package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Tree node for a circuit definition and its optional allocation.
 */
public final class CircuitGroupNode extends DefaultMutableTreeNode implements TreeItem, Selectable2 {

    private final Circuit allocation;
    private Circuit definition;

    /**
     * Without an allocation the node is unallocated, and getAllocation() throws
     * IllegalStateException.
     */
    public CircuitGroupNode(Circuit definition) {
        Preconditions.requireNotNull(definition);
        this.definition = definition;
        this.allocation = null;
    }

    public CircuitGroupNode(Circuit definition, Circuit allocation) {
        Preconditions.requireNotNull(allocation, definition);
        this.definition = definition;
        this.allocation = allocation;
    }

    public final int getOrder() {
        return 0;
    }
    
    public final boolean isUnallocated() {
        return allocation == null;
    }
    
    public final boolean isPhysical() {
        return (allocation instanceof PhysicalCircuit ||
                definition instanceof PhysicalCircuit);
    }
    
    public final Circuit getAllocation() {
        if(allocation == null) {
            throw new IllegalStateException();
        }
        return allocation;
    }

    public final String toString() {
        return (allocation != null) ? allocation.toString() : "Unallocated";
    }

    /*
     * Allocated instances will always come before those that are unallocated.
     * Otherwise, the allocated instances are sorted in reverse order of
     * their allocations.
     */
    public final int compareTo(Object o) {
        // Any object that is not a CircuitGroupNode sorts after this node.
        if((o instanceof CircuitGroupNode) == false) {
            return -1;
        } else {
            CircuitGroupNode n = (CircuitGroupNode)o;
            if(isUnallocated() == true) {
                return (n.isUnallocated() == true) ? 0 : 1;
            } else if(n.isUnallocated() == true) {
                return -1;
            } else {
                // Reversed: if allocation A sorts before allocation B, the node holding B comes
                // first.
                return -1 * getAllocation().compareTo(n.getAllocation());
            }
        }
    }

    public final int countChildren() {
        return getChildCount();
    }

    /**
     * The argument must be a CircuitGroupNode but is otherwise unused. Each TreeItem child checks
     * itself, and the first invalid one gives the shared invalid result. A node with no children
     * is valid.
     */
    public final ValidityCheckResult validate(Object o) {

        if((o instanceof CircuitGroupNode) == false) {
            throw new IllegalArgumentException();
        }

        for(int i = 0; i < getChildCount(); i ++) {
            final TreeNode child = getChildAt(i);
            if(child instanceof TreeItem) {
                final TreeItem menuItem = (TreeItem) child;
                ValidityCheckResult result =
                    menuItem.validate(menuItem);
                if (result.isValid() == false) {
                    return invalidResult;
                }
            }
        }
        return ValidityCheckResult.getValid();
    }

    private static final ValidityCheckResult invalidResult =
        ValidityCheckResult.create(MessageKey.ERROR,
            new String[] { "There are invalid circuits in this group. Look at an invalid "
                + "circuit for more details." });

    /**
     * Valid when the definition is VALID, or when an allocation exists and is VALID.
     */
    public final boolean hasValidStatus() {
        return !(!definition.getStatus().equals(CellRole.VALID) &&
            (isUnallocated() || !getAllocation().getStatus().equals(CellRole.VALID)));
    }

}
/* vim: set et ai ts=4 sw=4: */
