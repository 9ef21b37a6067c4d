/*
 * Tracks a threshold chosen from the source rate and the device's product type, and compares it
 * with the unconnected count plus the traffic cost from the circuit manager. A change of the
 * source state or the device recomputes the threshold and notifies. A change of the circuit
 * manager only notifies, since the threshold does not depend on it. start computes the threshold
 * first, so it is 0 until then.
 */
package unnamed;

public final class ThresholdMonitor extends AbstractItem implements Callback2 {

	private CompatibilityFilterModel sourceState;

	private CircuitManager counter;

	private final RadioDevice clock;

	public int threshold = 0;

	public ThresholdMonitor(final ViewContext vc, final RadioDevice proxy,
			final CompatibilityFilterModel sourceState, final CircuitManager counter) {
		super(vc);
		Preconditions.requireNotNull(proxy, sourceState, counter);
		this.clock = proxy;
		this.sourceState = sourceState;
		this.counter = counter;
		addDependency(this.sourceState);
		addDependency(this.counter);
		addDependency(this.clock);
		observe((Observable) this.sourceState);
		observe((Observable) this.counter);
		observe((Observable) this.clock);
	}

	public final void start() {
		super.start();
		updateThreshold();
	}

	public final void onChange(final ChangeEvent2 event) {
		if ((event.getSource() == sourceState) || (event.getSource() == clock)) {
			updateThreshold();
			fireChanged();
		} else if (event.getSource() == counter) {
			fireChanged();
		} else {
			assert false;
		}
	}

	/**
	 * STM1/OC3 gives 2, E1 gives 100 or 0x6a (106) on extended products, E3 gives 8, DS1 gives 128
	 * and DS3 gives 6. Any other rate fails the assertion, and with assertions off it leaves the
	 * value unchanged.
	 */
	private void updateThreshold() {
		final TelecomRate sourceSeverity = sourceState.severity;
		if (TelecomRate.STM1_OC3 == sourceSeverity) {
			threshold = 2;
		} else if (TelecomRate.E1 == sourceSeverity) {
			threshold = clock.getProductType().isExtended() ? 0x6a : 100;
		} else if (TelecomRate.E3 == sourceSeverity) {
			threshold = 8;
		} else if (TelecomRate.DS1 == sourceSeverity) {
			threshold = 128;
		} else if (TelecomRate.DS3 == sourceSeverity) {
			threshold = 6;
		} else {
			assert false;
		}
	}

	public final int getThreshold() {
		return threshold;
	}

	public final int currentCount() {
		final int unconnected = counter.getUnconnectedCount();
		return unconnected + counter.getTotalCost(CircuitRole.TRAFFIC);
	}

	/**
	 * Example: with threshold 8, 5 unconnected and a traffic cost of 2 give a count of 7, which is
	 * below the threshold.
	 */
	public final boolean isBelowThreshold() {
		return currentCount() < threshold;
	}

}
