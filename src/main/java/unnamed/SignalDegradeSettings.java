package unnamed;

import java.math.BigDecimal;

/**
 * Reads and writes the link configuration fields and the signal degrade threshold, mapping device
 * codes to the config's types.
 */
public final class SignalDegradeSettings extends ActionCommand {

	private final LinkConfig config;

	/**
	 * new BigDecimal(double) keeps the exact binary value of the double, not exactly 1E-8.
	 * BigDecimal.equals also compares scale. So the equals checks in thresholdToCode match only
	 * values built the same way, such as those returned by thresholdFromCode.
	 */
	private static final BigDecimal DEGRADE_1E_8 = new BigDecimal(0.00000001);
	private static final BigDecimal DEGRADE_1E_7 = new BigDecimal(0.0000001);
	private static final BigDecimal DEGRADE_1E_6 = new BigDecimal(0.000001);

	/**
	 * Construct with the specified parameters.
	 */
	public SignalDegradeSettings(String bus,
	                             Bus running,
	                             CommandKey key,
	                             LinkConfig newConfig) {
		super(bus, running, key);

		Preconditions.requireNotNull(newConfig);

		config = newConfig;
	}

	/**
	 * Set the fields to use for an add transaction.
	 */
	public final void reset(Transaction l) {
		// Six fields are requested. apply reads them back in this order, as values[0] to
		// values[5].
		l.add(new IntegerObject(readTarget(), 538, 0));
		l.add(new IntegerObject(readTarget(), 539, 0));
		l.add(new IntegerObject(readTarget(), 540, 0));
		l.add(new IntegerObject(readTarget(), 541, 0));
		l.add(new IntegerObject(readTarget(), 542, 0));
		l.add(new IntegerObject(readTarget(), 554, 0));
	}

	/**
	 * Collect the fields and create objects to contain them.
	 */
	public final void sendUpdate(Transaction l) {
		IntegerObject obj;

		// Only the first five fields are written. Field 554 is read back but never sent.
		obj = new IntegerObject(writeTarget(), 538, 0);
		obj.value = config.getOperationMode().code;
		l.add(obj);

		obj = new IntegerObject(writeTarget(), 539, 0);
		obj.value = config.getMediaType().value;
		l.add(obj);

		obj = new IntegerObject(writeTarget(), 540, 0);
		obj.value = config.getFrameType().code;
		l.add(obj);

		obj = new IntegerObject(writeTarget(), 541, 0);
		obj.value = config.getTransportMode().value;
		l.add(obj);

		obj = new IntegerObject(writeTarget(), 542, 0);
		obj.value = thresholdToCode(config.getDegradeThreshold());
		l.add(obj);
	}

	/**
	 * Handle the response values.
	 */
	public final void apply(Object[] values) {
		// Extract the configuration settings.
		applyOperationMode((IntegerObject)values[0]);
		applyMediaType((IntegerObject)values[1]);
		applyFrameType((IntegerObject)values[2]);
		applyTransportMode((IntegerObject)values[3]);
		applyDegradeThreshold((IntegerObject)values[4]);
		applyTransceiverType((IntegerObject)values[5]);

		// Each apply method catches its own failure, so one bad field does not stop the others and
		// the command still completes.
		complete();
	}

	/**
	 * Process the Operation Mode given parameter.
	 */
	private void applyOperationMode(IntegerObject value) {
		try {
			// Get the operation mode.
			ClockMode operationMode = ClockMode.fromCode(value.value);
			// On an unknown code the previous mode is kept and reported as the value in effect.
			config.setOperationMode(operationMode);
		} catch (Exception ex) {
			// Report the unknown code.
			String actual = "Unknown (" + value.value + ")";
			reportInvalidValue(
			        "STM operation mode",
			        actual,
			        config.getOperationMode().description);
		}
	}

	/**
	 * Process the Media Type given parameter.
	 */
	private void applyMediaType(IntegerObject value) {
		try {
			// Get the media type.
			MediaType mediaType = MediaType.fromCode(value.value);
			config.setMediaType(mediaType);
		} catch (Exception ex) {
			// Report the unknown code.
			String actual = "Unknown (" + value.value + ")";
			reportInvalidValue(
			        "STM media type",
			        actual,
			        config.getMediaType().label);
		}
	}

	/**
	 * Process the Frame Type given parameter.
	 */
	private void applyFrameType(IntegerObject value) {
		try {
			// Get the frame type.
			VirtualContainerType frameType = VirtualContainerType.fromCode(value.value);
			// fromCode throws IllegalArgumentException, so an IllegalStateException here can only
			// come from setFrameType. This catch must stay before catch (Exception), or it becomes
			// unreachable and fails to compile.
			config.setFrameType(frameType);
		} catch (IllegalStateException ex) {
			// Report an invalid setting.
			reportInvalidValue(
			        "STM frame type",
			        "Invalid setting",
			        config.getFrameType().name);
		} catch (Exception ex) {
			// Report the unknown code.
			String actual = "Unknown (" + value.value + ")";
			reportInvalidValue(
			        "STM frame type",
			        actual,
			        config.getFrameType().name);
		}
	}

	/**
	 * Process the Transport Mode given parameter.
	 */
	private void applyTransportMode(IntegerObject value) {
		try {
			// Get the transport mode.
			LinkState transportMode = LinkState.fromCode(value.value);
			config.setTransportMode(transportMode);
		} catch (Exception ex) {
			// Report the unknown code.
			String actual = "Unknown (" + value.value + ")";
			reportInvalidValue(
			        "NMS transport mode",
			        actual,
			        config.getTransportMode().label);
		}
	}

	/**
	 * Process the Degrade Threshold given parameter.
	 */
	private void applyDegradeThreshold(IntegerObject value) {
		// Ensure the setting is one of the cases.
		try {
			// Get the degrade threshold.
			BigDecimal degradeThreshold = thresholdFromCode(value.value);
			config.setDegradeThreshold(degradeThreshold);
		} catch (Exception ex) {
			// Report the unknown code.
			String actual = "Unknown (" + value.value + ")";
			reportInvalidValue(
			        "Signal degrade threshold",
			        actual,
			        config.getThresholdFormat().format(config.getDegradeThreshold()));
		}
	}

	/**
	 * Process the Optical Transceiver Type given parameter.
	 */
	private void applyTransceiverType(IntegerObject value) {
		try {
			// Get the transceiver type.
			Range transceiverType = Range.fromIndex(value.value);
			config.setTransceiverType(transceiverType);
		} catch (Exception ex) {
			// Report the unknown code and fall back to no transceiver type.
			String actual = "Unknown (" + value.value + ")";
			reportInvalidValue(
			        "Optical Transceiver Type",
			        actual,
			        Range.NONE.toString());
			// Unlike the other fields, a bad code here resets the config to Range.NONE instead of
			// keeping the old value.
			config.setTransceiverType(Range.NONE);
		}
	}

	/**
	 * Returns the BigDecimal value corresponding to the byte code
	 * passed by parameter.
	 */
	private static BigDecimal thresholdFromCode(int code) {
		// The code is the threshold in units of 1E-8: codes 1, 10 and 100 give 1E-8, 1E-7 and
		// 1E-6. Any other code throws.
		switch (code) {

			case 1:
				return DEGRADE_1E_8;

			case 10:
				return DEGRADE_1E_7;

			case 100:
				return DEGRADE_1E_6;

			default:
				break;
		}

		// Throw an exception if the code is not supported.
		throw new IllegalArgumentException();
	}

	/**
	 * Create an integer code from a BigDecimal.
	 */
	private static int thresholdToCode(BigDecimal degradeThreshold) {
		// Checked only when assertions are enabled. Otherwise a null fails at the equals call
		// below.
		assert(degradeThreshold != null);

		if (degradeThreshold.equals(DEGRADE_1E_8))
			return 1;
		else if (degradeThreshold.equals(DEGRADE_1E_7))
			return 10;
		else if (degradeThreshold.equals(DEGRADE_1E_6))
			return 100;

		// Convert the uncommon case to a degrade throughput code.
		BigDecimal threshold = degradeThreshold.divide(DEGRADE_1E_8, 0);
		// The 0 is rounding mode ROUND_UP, applied at the threshold's scale. intValue then drops
		// any fraction and keeps only the low 32 bits. Example: a threshold of 5E-7 gives 50.
		return threshold.intValue();
	}
}
