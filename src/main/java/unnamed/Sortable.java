package unnamed;

/**
 * Marks a list whose order an ItemComparator sets.
 */
public interface Sortable {
}
