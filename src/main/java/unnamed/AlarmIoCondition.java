package unnamed;

/*
 * AlarmIoCondition: I/O condition modes of an alarm
 */

public final class AlarmIoCondition {

	// Allocate the static instances.
	public static final AlarmIoCondition HIGH = new AlarmIoCondition("High", 1);
	/**
	 * Codes 1 and 2 are the only ones fromCode accepts.
	 */
	public static final AlarmIoCondition LOW = new AlarmIoCondition("Low", 2);

	// The name of the type.
	public final String label;

	// The Alarm Condition code.
	public final int code;

	/**
	 * Construct with the specified label and code.
	 */
	private AlarmIoCondition(String newLabel, int newCode) {
		// Checked only when assertions are enabled.
		assert(newLabel != null);

		code = newCode;
		label = newLabel;
	}

	/**
	 * Return the type label.
	 */
	public final String toString() {
		return label;
	}

	/**
	 * Return the Alarm Condition corresponding to the passed byte code if any.
	 */
	public static AlarmIoCondition fromCode(int code) {
		switch (code) {
			case 1:
				return HIGH;

			case 2:
				return LOW;

			default:
				// Any other code throws IllegalArgumentException with the code in the message.
				throw new IllegalArgumentException("'AlarmIoCondition '" + code + "' not supported");
		}
	}

	/**
	 * Determine whether or not the instances are equal.
	 */
	public final boolean equals(Object object) {
		if (this == object)
			return true;
		if (!(object instanceof AlarmIoCondition))
			return false;

		AlarmIoCondition ref = (AlarmIoCondition)object;
		// Equality needs both code and label to match. hashCode uses the same two fields, so equal
		// instances hash alike.
		return code == ref.code &&
		       label.equals(ref.label);
	}

	/**
	 * Return the hash code of the object.
	 */
	public final int hashCode() {
		return 29 * label.hashCode() + code;
	}
}
