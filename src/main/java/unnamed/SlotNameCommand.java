package unnamed;

import java.util.Iterator;

/**
 * Reads and writes the names the user gave the units, slotConfigName (756) per slot, between the
 * terminal and the names store: a read walks the table and flushes the names to the store, a write
 * sends each slot's name the store holds, one a transaction.
 */
public final class SlotNameCommand extends ActionCommand {
    private final AliasStore store;
    private final LabelRegistry names;
    private int row;
    private Iterator pending;

    public SlotNameCommand(String name, Bus bus, CommandKey key, AliasStore store) {
        super(name, bus, key);
        Preconditions.requireNotNull(store);
        this.store = store;
        this.names = new LabelRegistry(store, 756);
        setRequestMode(2);
    }

    public final void reset(Transaction transaction) {
        names.clear();
        names.writeIndex(PacketWriter.create(transaction, readTarget(), 0));
    }

    public final void resend(Transaction transaction) {
        transaction.add(new Message(readTarget(), 756, row));
    }

    public final void apply(Object[] values) {
        row = PacketWriter.getObjectIndex(values);
        names.put(FieldId.parse("slot" + row), values);
    }

    public final void finish() {
        names.flush();
        complete();
    }

    public final void sendUpdate(Transaction transaction) {
        pending = store.getFields().iterator();
        next(transaction);
    }

    // A transaction carries one instance, so each slot's name goes in one of its own.
    public final void next(Transaction transaction) {
        while (transaction.size() == 0 && pending.hasNext()) {
            FieldId field = (FieldId) pending.next();
            if (field.getKey().startsWith("slot")) {
                names.write(PacketWriter.create(transaction, writeTarget(), Integer.parseInt(field.getKey().substring(4))), field);
            }
        }
    }
}
