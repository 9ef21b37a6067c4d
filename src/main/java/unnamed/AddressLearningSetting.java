package unnamed;

/**
 * Reads and writes the address learning toggle through field 573 and keeps the given ToggleSetting
 * in step with the device.
 */
public final class AddressLearningSetting extends ActionCommand {

	private ToggleSetting setting;

	/**
	 * Instantiate with the command parameters and the setting to apply.
	 */
	public AddressLearningSetting(String bus,
	                              Bus running,
	                              CommandKey key,
	                              ToggleSetting initial) {
		super(bus, running, key);
		// A null setting is rejected, after the superclass constructor has already run.
		setting = initial;
		if (setting == null)
			throw new NullPointerException();
	}

	/**
	 * Set the fields to use for an add transaction.
	 */
	public final void reset(Transaction l) {
		l.add(new IntegerObject(readTarget(), 573, 0));
	}

	/**
	 * Handle the response values.
	 */
	public final void apply(Object[] values) {
		// Extract the learning settings.
		IntegerObject value = (IntegerObject)values[0];
		boolean learning;
		try {
			// If ByteUtil cannot read the value as a boolean, the setting is forced off and the
			// error gives false as the value now in effect.
			learning = ByteUtil.toBoolean(value.value);
			setting.setEnabled(learning);
		} catch (IllegalArgumentException ex) {
			// Force the setting off and report an error.
			setting.setEnabled(false);
			reportInvalidValue("Address Learning", "Unknown", "false");
		}
		// Reached on both paths, so the command always completes.
		complete();
	}

	/**
	 * Collect the fields and create objects to contain them.
	 */
	public final void sendUpdate(Transaction l) {
		IntegerObject obj = new IntegerObject(writeTarget(), 573);
		obj.value = ByteUtil.fromBoolean(setting.isEnabled());
		l.add(obj);
	}
}
