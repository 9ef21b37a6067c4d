/*
 * Table listener type that adds nothing to TableListener.
 */
package unnamed;

public interface RefreshableListener extends TableListener
{

}
