package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The terminal's protection table, one row per pair at instance n: its path "prot<n>" (161), the
 * primary and secondary unit's key such as "slot1" (162, 163), its type (164) and which unit is
 * online for transmit and receive (254, 255). A row of type Non-Protected holds no pair. A read
 * fills the ProtectionModel; a write sends the rows that protect, break or swap left pending.
 */
public final class ProtectionPairTable extends ActionCommand {
    private final ProtectionModel model;
    private final List pairs = new ArrayList();
    private final Map online = new HashMap();
    private final List pending = new ArrayList();

    public ProtectionPairTable(String name, Bus bus, CommandKey key, ProtectionModel model) {
        super(name, bus, key);
        Preconditions.requireNotNull(model);
        this.model = model;
    }

    public void reset(Transaction transaction) {
        setRequestMode(2);
        pairs.clear();
        online.clear();
        transaction.add(new IntegerObject(readTarget(), 164, 0));
        transaction.add(new Message(readTarget(), 161, 0));
        transaction.add(new Message(readTarget(), 162, 0));
        transaction.add(new Message(readTarget(), 163, 0));
        transaction.add(new IntegerObject(readTarget(), 254, 0));
        transaction.add(new IntegerObject(readTarget(), 255, 0));
    }

    public void apply(Object[] values) {
        int type = ((IntegerObject) values[0]).value;
        if (type == ProtectionType.NON_PROTECTED.code) {
            return;
        }
        ProtectionPair pair = new ProtectionPair(FieldId.parse(((Message) values[1]).value), FieldId.parse(((Message) values[2]).value),
                FieldId.parse(((Message) values[3]).value), ProtectionType.fromCode(type));
        pairs.add(pair);
        online.put(pair.getPrimaryContext(), new Online(ProtectionState.fromCode(((IntegerObject) values[4]).value),
                ProtectionState.fromCode(((IntegerObject) values[5]).value)));
    }

    public void finish() {
        model.setPairs(pairs, online);
        complete();
    }

    // The first instance that holds no pair.
    public int freeInstance() {
        int instance = 1;
        while (model.pairFor(FieldId.parse("prot" + instance)) != null) {
            instance++;
        }
        return instance;
    }

    public synchronized void protect(int instance, Bus2 primary, Bus2 secondary, ProtectionType type) {
        Transaction row = new Transaction();
        row.add(text(161, instance, "prot" + instance));
        row.add(text(162, instance, primary.getKey()));
        row.add(text(163, instance, secondary.getKey()));
        row.add(number(164, instance, type.code));
        pending.add(row);
    }

    public synchronized void breakPair(ProtectionPair pair) {
        Transaction row = new Transaction();
        row.add(number(164, instanceOf(pair), ProtectionType.NON_PROTECTED.code));
        pending.add(row);
    }

    // Asks for the other unit of the pair to be online, for transmit (248) and receive (250).
    public synchronized void swap(ProtectionPair pair) {
        ProtectionStatus status = model.getOnline(pair);
        Transaction row = new Transaction();
        row.add(number(248, instanceOf(pair), status.getTxState().other().code));
        row.add(number(250, instanceOf(pair), status.getRxState().other().code));
        pending.add(row);
    }

    public synchronized void sendUpdate(Transaction transaction) {
        next(transaction);
    }

    public synchronized void next(Transaction transaction) {
        if (!pending.isEmpty()) {
            Object[] row = ((Transaction) pending.remove(0)).toArray();
            for (int i = 0; i < row.length; i++) {
                transaction.add((CapabilityRef) row[i]);
            }
        }
    }

    private static int instanceOf(ProtectionPair pair) {
        return Integer.parseInt(pair.getPrimaryContext().getKey().replaceAll("[a-z]", ""));
    }

    private Message text(int object, int instance, String value) {
        Message message = new Message(writeTarget(), object, instance);
        message.setValue(value);
        return message;
    }

    private IntegerObject number(int object, int instance, int value) {
        IntegerObject number = new IntegerObject(writeTarget(), object, instance);
        number.value = value;
        return number;
    }

    private static final class Online implements ProtectionStatus {
        private final ProtectionState tx;
        private final ProtectionState rx;

        Online(ProtectionState tx, ProtectionState rx) {
            this.tx = tx;
            this.rx = rx;
        }

        public ProtectionState getRxState() {
            return rx;
        }

        public ProtectionState getTxState() {
            return tx;
        }
    }
}
