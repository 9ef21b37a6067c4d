/*
 * Joins the change source, displayable and lifecycle contracts into one type, with nothing added.
 */
package unnamed;

public interface ViewSource extends ChangeSource, Displayable, Lifecycle2
{

}
