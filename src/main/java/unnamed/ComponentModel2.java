/*
 * Marker interface that combines Observable and Displayable and adds no members.
 */
package unnamed;


public interface ComponentModel2
	extends Observable, Displayable
{
}
