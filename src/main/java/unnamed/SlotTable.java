/*
 * Holds an array of priority entries whose length must match the slot count of the layout spec
 * model, and the model must be assigned before any slot method runs. setSlot notifies only on a
 * change, and resetSlots copies the model's defaults in one slot at a time.
 */
package unnamed;

public final class SlotTable extends AbstractTributary {

	private PriorityEntry[] slots;
	public LayoutSpec model;

	public SlotTable(ViewContext context) {
		super(context);
	}

	public void setSlots(PriorityEntry[] value) {
		if(value.length != model.slotCount) {
			throw new IllegalArgumentException();
		}
		slots = value;
	}

	public void resetSlots() {
		PriorityEntry[] entries = model.defaultSlots;
		for(int i = 0; i < model.slotCount; i++) {
			setSlot(i, entries[i]);
		}
	}

	public void setSlot(int slot, PriorityEntry value) {
		if(slot >= model.slotCount) {
			throw new IllegalArgumentException();
		}
		// Entries are compared by reference, so only a different instance counts as a change.
		if(slots[slot] != value) {
			slots[slot] = value;
			notifyChanged(true);
		}
	}

	public PriorityEntry getSlot(int slot) {
		if(slot >= model.slotCount) {
			throw new IllegalArgumentException();
		}
		return slots[slot];
	}

	public PriorityEntry[] getSlots() {
		return slots;
	}

	public void setModel(LayoutSpec value) {
		Preconditions.requireNotNull(value);
		model = value;
	}
}
