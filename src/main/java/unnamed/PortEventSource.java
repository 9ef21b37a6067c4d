/*
 * Joins four interfaces into one type and adds no members of its own.
 */
package unnamed;

public interface PortEventSource extends ChangeSource, Describable, Lockable, Selectable {
}
