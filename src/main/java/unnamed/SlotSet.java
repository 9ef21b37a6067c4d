/*
 * Provides a list of slots: fixed entries from a PairSelectionModel followed by dynamic entries
 * built from a SlotSource. It observes the source, the fixed model and a ValueStore, and rebuilds
 * the dynamic entries only when the SlotSource changes. It fires its own change for every
 * notification so dependents re-read the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SlotSet extends AbstractItem implements SlotProvider {
    private final SlotSource slotSource;
    private final ValueStore slotContext;
    private final PairSelectionModel fixedSlots;

    /**
     * Empty until the first change event from slotSource.
     */
    private List dynamicSlots = new ArrayList();

    public SlotSet(ViewContext viewContext, PairSelectionModel fixedSlots,
                   SlotSource slotSource, ValueStore slotContext) {
        super(viewContext);

        this.fixedSlots = fixedSlots;
        this.slotSource = slotSource;
        this.slotContext = slotContext;

        addDependency(this.fixedSlots);
        addDependency(this.slotSource);
        addDependency(this.slotContext);

        observe((Observable) this.slotSource);
        observe(this.slotContext);
        observe((Observable) this.fixedSlots);
    }

    public void onChange(ChangeEvent2 event) {
        if (event.getSource() == slotSource) {
            // Rebuilt only for the SlotSource, while changes from the other two only refire.
            dynamicSlots = buildSlots();
        }
        fireChanged();
    }

    public DataSource[] getAllSlots() {
        // Fixed entries come first, and a new array is built on each call.
        List slots = new ArrayList(Arrays.asList(fixedSlots.getEntries()));
        slots.addAll(dynamicSlots);
        return (DataSource[]) slots.toArray(new DataSource[slots.size()]);
    }

    public DataSource[] getFixedSlots() {
        return fixedSlots.getEntries();
    }

    private List buildSlots() {
        List slots = new ArrayList();

        Poll[] pollList = slotSource.getSlots();

        for (int i = 0; i < pollList.length; i++) {
            Poll slot = pollList[i];
            // Each polled slot becomes an entry labelled "SLOT " plus its number, e.g. number 3
            // gives "SLOT 3", with slotSource.expectedAt(slot) as the last argument.
            slots.add(new UnexpectedLogicalComponent(
                    slotContext,
                    slot,
                    new StringBuffer().append("SLOT ").append(slot.number).toString(), slotSource.expectedAt(slot))
            );
        }
        return slots;
    }
}
