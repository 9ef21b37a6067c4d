/*
 * Command that reads a sequence of items from a store and writes them back. reset clears the
 * pending list and requests item 0's values. apply decodes each reply into the item chosen by
 * hashing its fields, then queues it. sendUpdate and then next encode one queued item per call and
 * call finish once none remain. flush resets queued values after a successful commit.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class SequenceTask extends ActionCommand {
    private final SequenceStore store;
    private final List pending;
    private Iterator cursor;

    public SequenceTask(String name, Bus group, CommandKey info, SequenceStore store, List pending) {
        super(name, group, info);
        Preconditions.requireNotNull(store, pending);
        this.store = store;
        this.pending = pending;

        setRequestMode(2);
    }

    public final void reset(Transaction l) {
        pending.clear();

        // Encodes only item 0's values into the read request, using readTarget.
        ManagedValue[] first = store.open(new Capability(0)).getState().getValues();
        for (int i = 0; i < first.length; i++) {
            l.add(first[i].encode(readTarget()));
        }
    }

    public final void apply(Object[] items) {
        // A hash of the received fields chooses which store item the reply decodes into.
        int hash = ArgHasher.hash(items);

        SequenceItem item = store.open(new Capability(hash));
        ValueList state = item.getState();
        ManagedValue[] values = state.getValues();

        assert values.length == items.length;

        // Every field is decoded between begin and commit. A failing field neither stops the
        // others nor skips commit.
        state.begin();

        for (int i = 0; i < values.length; i++) {
            ManagedValue value = values[i];
            try {
                CapabilityRef elem = (CapabilityRef) items[i];
                value.decode(elem);
            } catch (DecodeException lq) {
                // Errors from hidden values are only printed. Errors from visible values are
                // reported through addError.
                if (value.isHidden()) {
                    lq.printStackTrace();
                } else {
                    addError(lq.getFieldError());
                }
            }
        }

        state.commit();

        // add to the list
        pending.add(item);
    }

    /**
     * Starts a fresh pass over pending and sends its first item.
     */
    public final void sendUpdate(Transaction l) {
        cursor = pending.iterator();
        next(l);
    }

    /**
     * Encodes one queued item per call with writeTarget. The call after the last item clears the
     * cursor and calls finish. The cursor is null until sendUpdate runs.
     */
    public final void next(Transaction l) {
        if (cursor.hasNext()) {
            SequenceItem item = (SequenceItem) cursor.next();
            ValueList state = item.getState();

            ManagedValue[] values = state.getValues();
            for (int i = 0; i < values.length; i++) {
                l.add(values[i].encode(writeTarget()));
            }
        } else {
            cursor = null;
            finish();
        }
    }

    /**
     * Values are reset only when both flags are true. Pending is left as it is; only reset clears
     * it.
     */
    public final void flush(boolean success, boolean commit) {
        if (success && commit) {
            for (Iterator i = pending.iterator(); i.hasNext(); ) {
                SequenceItem item = (SequenceItem) i.next();
                ValueList state = item.getState();

                ManagedValue[] values = state.getValues();
                for (int j = 0; j < values.length; j++) {
                    values[j].reset();
                }
            }
        }
    }
}
