/*
 * Holds an interface's capacity and modulation mode as observable state. Each setter rejects null,
 * stores the new value only when it differs from the current one, and then calls
 * notifyChanged(true) so that observers hear about real changes only. The modulation starts as the
 * NONE mode with a zero value, and the capacity starts as UNKNOWN.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * Holds the capacity and modulation of an interface.
 */
public final class CapacityModulation extends StatefulTableModel implements Viewable, Refreshable3
{

    ////////////////////////////////////////////////////////////
	// states
	////////////////////////////////////////////////////////////
	/**
	 * Current modulation mode of this interface.
	 */
    private Modulation modulation = Modulation.create(Modulation2.NONE.modulation, BigDecimal.valueOf(0L));
    
	/**
	 * Capacity of this interface.
	 */
    private Capacity capacity = Capacity.UNKNOWN;
    
	//////////////////////////////////////////////////////////////////////////
	// construction
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a {@link CapacityModulation}.
	 */
	public CapacityModulation(final ViewContext globals)
	{
		// The ViewContext is passed straight to the table-model base class.
		super(globals);
	}

    ////////////////////////////////////////////////////////////
	// public interface
	////////////////////////////////////////////////////////////
	
	public final Capacity getCapacity() {
		return capacity;
	}
	
	public final Modulation getModulation() {
		return modulation;
	}
	
	public final void setCapacity(Capacity capacity) {
		Preconditions.requireNotNull(capacity);
		// Capacities are compared by reference, so a distinct but equal Capacity object still
		// counts as a change and triggers a notification.
		if (this.capacity != capacity) {
			this.capacity = capacity;
			new StringBuffer().append("Capacity  = ").append(this.capacity).toString();
			notifyChanged(true);
		}
	}

	public final void setModulation(Modulation modulation) {
		Preconditions.requireNotNull(modulation);
		// Modulations are compared with equals, so an equal value causes no notification.
		if (!this.modulation.equals(modulation)) {
			this.modulation = modulation;
			new StringBuffer().append("Modulation  = ").append(this.modulation).toString();
			notifyChanged(true);
		}
	}
}
