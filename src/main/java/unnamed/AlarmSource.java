/*
 * Joins the Displayable, ChangeSource and AlarmComponent roles into one type.
 */
package unnamed;

public interface AlarmSource extends Displayable, ChangeSource, AlarmComponent {
}
