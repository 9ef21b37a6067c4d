/*
 * Joins Displayable and Observable into one type that adds no members of its own.
 */
package unnamed;

public interface DataListener extends Displayable, Observable {
}
