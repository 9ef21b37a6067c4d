package unnamed;

/**
 * An entry of a fixed icon catalog; entries sort in creation order.
 */
public interface IconEntry extends Comparable {
}
