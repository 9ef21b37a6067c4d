package unnamed;

/**
 * The terminal's units, by location and kind, and the state of each.
 */
public interface ModelFactory2 extends Displayable {
    // The unit of this kind at the named location; one is made when there is none yet.
    PhysicalComponent getOrCreateComponent(String location, UnitComponentType kind);

    // The unit detected at the location, or null when there is none; the state of a location
    // follows from its unit.
    default PhysicalComponent getComponentAt(Poll location) {
        return null;
    }

    default boolean isInService(Poll location) {
        PhysicalComponent unit = getComponentAt(location);
        return unit != null && unit.isActive();
    }

    // A unit is there but not in service yet.
    default boolean isPending(Poll location) {
        PhysicalComponent unit = getComponentAt(location);
        return unit != null && !unit.isActive();
    }

    // The state of the outdoor units is not read.
    default boolean isOduReady(Poll location) {
        return false;
    }

    default StatusInfo getStatusInfo(Poll location) {
        if (isInService(location)) {
            return new SimpleStatusInfo(StatusLevel.OK, "In service");
        }
        return isPending(location) ? new SimpleStatusInfo(StatusLevel.GHOSTED, "Not in service") : new SimpleStatusInfo(StatusLevel.FAILED, "No unit detected");
    }

    // Brings what is known of the location up to date before it is described; the units are read
    // by the inventory, so nothing is kept per location.
    default void prepare(Poll location) {
    }
}
