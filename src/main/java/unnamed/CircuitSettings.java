package unnamed;

/*
 * CircuitSettings: Available settings of a circuit
 */

public final class CircuitSettings {

	/**
	 * Every setter returns true only when the stored value changed, so callers can skip work on
	 * repeated calls.
	 */
	public PortType frameMode = PortType.ASYNC;
	public String label = "";
	public boolean locked = false;
	public SerialInterfaceType interfaceType = SerialInterfaceType.RS422;
	private boolean active = true;
	/**
	 * Starts null, so the first setAuxCapability call always reports a change.
	 */
	public AuxCapability auxCapability = null;
	public ClockSourceType clockSource = ClockSourceType.EXTERNAL;
	public ClockPhase primaryLineCode = ClockPhase.FALLING;
	public ClockPhase secondaryLineCode = ClockPhase.FALLING;
	public int capacity = 0;

	/**
	 * Set the non-null frame mode.
	 * Returns true if the mode changes.
	 */
	public final boolean setFrameMode(PortType newMode) {
		// A null argument is rejected before any field changes.
		Preconditions.requireNotNull(newMode);

		// A null current value counts as a change. Otherwise equals decides.
		boolean result = frameMode == null || !frameMode.equals(newMode);
		frameMode = newMode;
		return result;
	}

	/**
	 * Set the non-null label.
	 * Returns true if the label changes.
	 */
	public final boolean setLabel(String newLabel) {
		Preconditions.requireNotNull(newLabel);

		boolean result = label == null || !label.equals(newLabel);
		label = newLabel;
		return result;
	}

	/**
	 * Set the locked state.
	 * Returns true if the state changes.
	 */
	public final boolean setLocked(boolean newState) {
		boolean result = locked != newState;
		locked = newState;
		return result;
	}

	/**
	 * Set the non-null interface.
	 * Returns true if the interface changes.
	 */
	public final boolean setInterfaceType(SerialInterfaceType newInterface) {
		Preconditions.requireNotNull(newInterface);

		boolean result = interfaceType == null || !interfaceType.equals(newInterface);
		interfaceType = newInterface;
		return result;
	}

	/**
	 * Set the active state.
	 * Returns true if the state changes.
	 */
	public final boolean setActive(boolean newState) {
		boolean result = active != newState;
		active = newState;
		return result;
	}

	/**
	 * Set the non-null auxiliary capability.
	 * Returns true if the capability changes.
	 */
	public final boolean setAuxCapability(AuxCapability newCapability) {
		Preconditions.requireNotNull(newCapability);

		boolean result = auxCapability == null || !auxCapability.equals(newCapability);
		// Must be assigned before the clamp below, which reads the new limit.
		auxCapability = newCapability;

		// Ensure the capacity falls within the limit of the new capability.
		boolean capacityChanged = setCapacity(
		                                  Math.min(
		                                          capacity,
		                                          auxCapability.maxRate));

		// True if either the capability or the clamped capacity changed. Example: capacity 10 and
		// a new limit of 4 give capacity 4 and true, even when the capability is equal. Capacity
		// is only lowered here, never raised.
		return result || capacityChanged;
	}

	/**
	 * Set the non-null clock source.
	 * Returns true if the source changes.
	 */
	public final boolean setClockSource(ClockSourceType newSource) {
		Preconditions.requireNotNull(newSource);

		boolean result = clockSource == null || !clockSource.equals(newSource);
		clockSource = newSource;
		return result;
	}

	/**
	 * Set the non-null code.
	 * Returns true if the code changes.
	 */
	public final boolean setPrimaryLineCode(ClockPhase newCode) {
		Preconditions.requireNotNull(newCode);

		boolean result = primaryLineCode == null || !primaryLineCode.equals(newCode);
		primaryLineCode = newCode;
		return result;
	}

	/**
	 * Set the non-null code.
	 * Returns true if the code changes.
	 */
	public final boolean setSecondaryLineCode(ClockPhase newCode) {
		Preconditions.requireNotNull(newCode);

		boolean result = secondaryLineCode == null || !secondaryLineCode.equals(newCode);
		secondaryLineCode = newCode;
		return result;
	}

	/**
	 * Set the capacity.
	 * Returns true if the capacity changes.
	 */
	public final boolean setCapacity(int newCapacity) {
		// There is no range check here. Only setAuxCapability bounds the capacity.
		boolean result = capacity != newCapacity;
		capacity = newCapacity;
		return result;
	}
}
