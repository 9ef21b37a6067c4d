package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells which radios have their outdoor unit present: the main unit reports the state of the ODU
 * of each slot (588, one row per slot), and an ODU is present once it is ready.
 */
public final class OduPresenceMediator extends AbstractItem implements PresenceMediator {
    private Map states = new HashMap();
    private Map read = new HashMap();

    public OduPresenceMediator(Bus bus, CommandKey key, ViewContext context) {
        super(context);
        setHandler(new OduStatusCommand(context.getName(), bus, key, this));
    }

    public synchronized boolean isOduPresent(Poll poll) {
        Integer state = (Integer) states.get(Integer.valueOf(poll.address.slot));
        return state != null && state.intValue() == OduStatus.READY.code;
    }

    synchronized void clear() {
        read = new HashMap();
    }

    synchronized void setState(int slot, int state) {
        read.put(Integer.valueOf(slot), Integer.valueOf(state));
    }

    // The states read replace the former ones at once: an ODU stays present while it is read again.
    synchronized void readDone() {
        states = read;
    }

    // Walks the ODU state of every slot.
    private static final class OduStatusCommand extends ActionCommand {
        private final OduPresenceMediator mediator;

        OduStatusCommand(String name, Bus bus, CommandKey key, OduPresenceMediator mediator) {
            super(name, bus, key);
            this.mediator = mediator;
        }

        public void reset(Transaction transaction) {
            setRequestMode(2);
            mediator.clear();
            transaction.add(new IntegerObject(readTarget(), 588, 0));
        }

        public void apply(Object[] values) {
            IntegerObject state = (IntegerObject) values[0];
            mediator.setState(state.capability.getIndex(), state.value);
        }

        public void finish() {
            mediator.readDone();
            complete();
        }
    }
}
