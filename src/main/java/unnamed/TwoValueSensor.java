/*
 * Polls two address values through a RadioLink and keeps them as the last known left and right
 * IPv4 addresses. encode requests both values, and decode parses them and notifies listeners only
 * when one changes. Activation and deactivation start and stop the link.
 */
package unnamed;

public final class TwoValueSensor extends AbstractStatePanel implements Encodable, ValueListener2 {
	private RadioLink entry;
	private Ipv4Address leftValue;
	private Ipv4Address rightValue;

	public TwoValueSensor(Bus bus, CommandKey commandKey, ViewContext viewContext) {
		super(viewContext);
		entry = new RadioLink(this, receiver, bus, commandKey);
	}

	public void onActivate() {
		entry.start();
	}

	public void onDeactivate() {
		entry.stop();
	}

	/**
	 * The level becomes the link's retry count.
	 */
	public void setLevel(int level) {
		entry.setRetryCount(level);
	}

	/**
	 * With both values cleared, the next decode that parses any address reports a change.
	 */
	public void reset() {
		leftValue = null;
		rightValue = null;
	}

	public void setEnabled(boolean enabled) {
		entry.fastMode = enabled;
	}

	/**
	 * decode reads the values in this order: 162 becomes leftValue and 163 becomes
	 * rightValue.
	 */
	public void encode(Transaction transaction) {
		transaction.add(new Message(entry.getAddress(), 162, 1));
		transaction.add(new Message(entry.getAddress(), 163, 1));
	}

	public void decode(Object values[]) {
		Ipv4Address leftNew = toValue(values[0]);
		Ipv4Address rightNew = toValue(values[1]);
		boolean changed = false;
		if (!Preconditions.equalsNullSafe(leftNew, leftValue)) {
			changed = true;
			leftValue = leftNew;
		}
		if (!Preconditions.equalsNullSafe(rightNew, rightValue)) {
			changed = true;
			rightValue = rightNew;
		}
		// markReceived runs on every result. fireChanged fires only when either address differs,
		// including a change to or from null.
		markReceived();
		if (changed) {
			fireChanged();
		}
	}

	/**
	 * Any failure, such as a non-Message value or text that Ipv4Address.parse rejects, yields null
	 * instead of an exception.
	 */
	private static Ipv4Address toValue(Object entry) {
		try {
			return Ipv4Address.parse(((Message) entry).value);
		} catch (Exception ex) {
			return null;
		}
	}

	public Ipv4Address getLeftValue() {
		return leftValue;
	}

	public Ipv4Address getRightValue() {
		return rightValue;
	}
}
