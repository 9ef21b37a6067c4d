/*
 * Combines Displayable and ModelItem into one type, declaring no members.
 */
package unnamed;

public interface PortModelView extends Displayable, ModelItem {

}
