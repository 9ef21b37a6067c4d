package unnamed;

/**
 * Collects what a component tells of itself: its kind, its label and its location.
 */
public interface Describer {
    void setKind(UnitComponentType kind);

    void setLabel(String label);

    // A second line under the label.
    void setSubtitle(String subtitle);

    void setInfo(Poll location);

    // Whether the unit is out of service and has nothing pending.
    void setIdle(boolean idle);
}
