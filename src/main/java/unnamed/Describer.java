package unnamed;

/**
 * Collects what a component tells of itself: its kind, its label and its location.
 */
public interface Describer {
    void describeKind(UnitComponentType kind);

    void describeLabel(String label);

    void describeLocation(Poll location);
}
