package unnamed;

/**
 * Interface combining Displayable, Observable and Subsystem.
 */
public interface CompositeView extends Displayable, Observable, Subsystem {
	// no cross interface defs, just a container
}
