package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the auxiliary async capabilities one id at a time and collects them until finish hands
 * them to the target.
 */
public final class AuxAsyncCapabilitySettings extends ActionCommand {

	private final AsyncSettingsTarget target;
	private int currentId;
	private final List settings = new ArrayList(); // list of AuxCapability

	/**
	 * Construct with specified parameters.
	 */
	public AuxAsyncCapabilitySettings(String bus,
	                                  Bus running,
	                                  CommandKey key,
	                                  AsyncSettingsTarget newTarget) {
		super(bus, running, key);

		Preconditions.requireNotNull(newTarget);

		target = newTarget;
	}

	/**
	 * Set the fields to use for an add transaction.
	 */
	public final void reset(Transaction l) {
		setRequestMode(2);
		// An add transaction restarts the walk at id 0 with an empty list, so entries from an
		// earlier walk are dropped.
		currentId = 0;
		settings.clear();
		addFieldValues(l);
	}

	/**
	 * Set the fields to use for an update transaction.
	 */
	public final void resend(Transaction l) {
		addFieldValues(l);
	}

	/**
	 * Add the required fields to the message.
	 */
	private void addFieldValues(Transaction l) {
		// All four fields use currentId. This order fixes the order of values in apply.
		l.add(new IntegerObject(readTarget(), 519, currentId));
		l.add(new IntegerObject(readTarget(), 521, currentId));
		l.add(new IntegerObject(readTarget(), 520, currentId));
		l.add(new IntegerObject(readTarget(), 522, currentId));
	}

	/**
	 * Collect the fields and create objects to contain them.
	 */
	public final void sendUpdate(Transaction l) {
		// not used.
	}

	/**
	 * Handle the response values.
	 */
	public final void apply(Object[] values) {
		AuxCapability capability;
		Parity parityType;

		// Extract the capability ID and auxiliary capability settings.
		CapabilityRef capabilityRef = (CapabilityRef)values[0];
		int id = capabilityRef.capability.getId();
		int dataSize = ((IntegerObject)values[0]).value;
		int txRate = ((IntegerObject)values[1]).value;
		int rxRate = ((IntegerObject)values[2]).value;
		IntegerObject ioParityType = (IntegerObject)values[3];
		try {
			// An unsupported parity code reports an error and completes the command without
			// advancing currentId.
			parityType = Parity.fromValue(ioParityType.value);
		} catch (RuntimeException ex) {
			// Report an error indicating the parity type is unsupported.
			String message = "Auxiliary async capability " + id + " is using an unsupported " +
			                 " parity type (" + ioParityType.value + ").";
			reportFailure(
			        new String[]{
				                "Software failure:",
				        message,
				                "Cannot interpret the settings."
			        });
			complete();
			return;
		}

		// Create the capability from the values.
		if (dataSize != 0) {
			try {
				capability = new AuxCapability(txRate, rxRate, parityType, dataSize);
			} catch (RuntimeException ex) {
				// Report an error indicating the capability is unsupported.
				String message = "Auxiliary async capability " + id + " is unsupported.";
				reportFailure(
				        new String[]{
					                "Software failure:",
					        message,
					                "Cannot interpret the settings."
				        });
				complete();
				return;
			}

			// Add the settings to the list.
			settings.add(capability);
		}

		// The next update transaction asks for the fields of this id.
		currentId = id;
	}

	/**
	 * Apply changes to the settings.
	 */
	public final void finish() {
		// Hands over an array and then clears the list, so each finish delivers only what was
		// gathered since the last finish or add.
		AuxCapability[] capabilities = (AuxCapability[])
		                               settings.toArray(new AuxCapability[settings.size()]);

		target.applySettings(capabilities);
		settings.clear();
	}
}
