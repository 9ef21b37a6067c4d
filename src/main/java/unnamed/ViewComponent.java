/*
 * Joins Displayable and Observable into one type without adding any members.
 */
package unnamed;

public interface ViewComponent extends Displayable, Observable {
}
