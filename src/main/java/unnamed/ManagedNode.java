package unnamed;

/**
 * Base functionality of a network node to be managed.
 */
public interface ManagedNode 
	extends Displayable, Observable{
}
