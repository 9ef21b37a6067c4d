package unnamed;

/**
 * Combines the three interfaces without adding any members.
 */
public interface ModelListener extends Observable, Displayable, Lifecycle2
{

}
