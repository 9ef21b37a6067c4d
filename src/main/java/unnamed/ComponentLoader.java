package unnamed;

/**
 * Builds the components of the terminal from its physical components.
 */
public interface ComponentLoader extends Displayable {
    LoadResult load(PhysicalComponent[] selection);
}
