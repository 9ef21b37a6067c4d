package unnamed;

/**
 * Reads and writes a ring's number of ports (781, ringConfigNumberOfPorts).
 */
public final class RingConnectionCountCommand extends ActionCommand {
    private final RingConnectionCount count;

    public RingConnectionCountCommand(String name, Bus bus, CommandKey key, RingConnectionCount count) {
        super(name, bus, key);
        Preconditions.requireNotNull(count);
        this.count = count;
    }

    public final void reset(Transaction transaction) {
        transaction.add(new IntegerObject(readTarget(), 781, 0));
    }

    public final void apply(Object[] messages) {
        count.read(((IntegerObject) messages[0]).value);
        complete();
    }

    public final void sendUpdate(Transaction transaction) {
        IntegerObject message = new IntegerObject(writeTarget(), 781, 0);
        message.value = count.getCount();
        transaction.add(message);
    }
}
