/*
 * Carries a GUI item and its new active flag to listeners, with the event source kept by
 * EventObject; both fields are public and can be reassigned after construction.
 */
package unnamed;

import java.util.EventObject;

////////////////////////////////////////////////////////////////////
// Event notifying listeners that a GUI item's active state changed //
////////////////////////////////////////////////////////////////////
public final class GuiStateEvent extends EventObject
{
	public ButtonState item;
	public boolean   active;
	
	public GuiStateEvent(Object source, ButtonState item, boolean active)
	{
		super(source);
		this.item   = item;
		this.active = active;
	}
	
	public final String toString()
	{
		// The item part uses the item's own toString.
		return "[GuiStateEvent] item=" + item + ", active=" + active;
	}
}
