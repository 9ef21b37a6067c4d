package unnamed;

/**
 * The terminal's units, by location and kind.
 */
public interface ModelFactory2 extends Displayable {
    // The unit of this kind at the named location; one is made when there is none yet.
    PhysicalComponent getOrCreateComponent(String location, UnitComponentType kind);
}
