/*
 * Polls two integer values per slot through a Controller and turns each row into a BusState of
 * capacity and modulation. addRow collects rows into a pending list, which a row for slot 1
 * restarts. finishRows publishes a copy of that list as the item array, marks it received and
 * fires a change. The view hooks drive the controller: refresh starts it, onShow stops it,
 * setActive sets its fast mode and onSelect passes on the retry count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PairedSlotProperty extends ChannelListBase implements Pollable {

	private final Controller store;

	private final List pendingSlots = new ArrayList();

	/**
	 * Reads the assertion status of this class. It decides whether bad codes below fail
	 * or fall back.
	 */
	public static final boolean assertionsDisabled = !(PairedSlotProperty.cachedClass == null ? (PairedSlotProperty.cachedClass = PairedSlotProperty.class) : PairedSlotProperty.cachedClass).desiredAssertionStatus();
    public static Class cachedClass;
		
	public PairedSlotProperty(String name, Bus bus, CommandKey key, ViewContext context) {
		super(context);
		store = new Controller(this, receiver, bus, key);
	}

	public final void onSelect(int slot) {
		store.setRetryCount(retryCount);
	}

	public final void setActive(boolean flag) {
		store.fastMode = flag;
	}

	public final void refresh() {
		store.start();
	}

	public final void onShow() {
		store.stop();
	}

	public final void addColumns(Transaction transaction) {
		transaction.add(new IntegerObject(store.getAddress(), 314, 0));
		transaction.add(new IntegerObject(store.getAddress(), 315, 0));
	}
	
	public final void addRow(Object[] aobj) {
		CapabilityRef slotsTag;
		int slotNumber = (slotsTag = (CapabilityRef) aobj[0]).capability.getIndex();
		IntegerObject integerobject = (IntegerObject) aobj[0];
		Capacity capacity;
		try {
			// With assertions off, an unknown capacity code becomes UNKNOWN and an unknown
			// modulation code becomes NONE, so the row is still added.
			capacity = Capacity.fromCode(integerobject.value);
		} catch (Exception exception) {
			if (!assertionsDisabled)
				throw new AssertionError();
			capacity = Capacity.UNKNOWN;
		}
		IntegerObject integerobject1 = (IntegerObject) aobj[1];
		Modulation2 modulation;
		try {
			modulation = Modulation2.fromCode(integerobject1.value);
		} catch (Exception exception) {
			if (!assertionsDisabled)
				throw new AssertionError();
			modulation = Modulation2.NONE;
		}
		// the first slot starts a new list
		if (slotNumber == 1)
			pendingSlots.clear();
		pendingSlots.add(new BusState(capacity, modulation));
	}

	public final void finishRows() {
		BusState states[];
		synchronized (this) {
			// The snapshot is taken under this object's lock, so setItems gets a fresh array that
			// later addRow calls do not touch.
			states = new BusState[pendingSlots.size()];
			pendingSlots.toArray(states);
		}
		setItems(states);
		markReceived();
		fireChanged();
	}

	public static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
		}
	}

}
