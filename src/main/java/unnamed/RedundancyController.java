package unnamed;

/**
 * Holds the role of this unit in a protected pair of units.
 */
public interface RedundancyController {
    UnitRole getRole();

    void setRole(UnitRole role);
}
