/*
 * Joins ChangeSource and Observable into one type and adds no members.
 */
package unnamed;

public interface CombinedListener extends ChangeSource, Observable {

}
