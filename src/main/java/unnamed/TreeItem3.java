package unnamed;

/**
 * A node of the circuit tree that shows a label and may be edited.
 */
public interface TreeItem3 extends Comparable {
    String getLabel();

    boolean isActionable();
}
