package unnamed;

/**
 * A node of the circuit tree that sorts among its siblings.
 */
public interface Selectable2 extends Comparable {
}
