package unnamed;

// Marks a report that gives the components shown for the values of a period.
public interface ComponentSet {
}
