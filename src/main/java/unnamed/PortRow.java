package unnamed;

/**
 * One counter of a port with the value read for it and the time of the reading.
 */
public final class PortRow {
    public final CounterDef counter;
    public final long time;
    public final long value;

    // A row not read yet.
    public PortRow(CounterDef counter) {
        this(counter, 0L, 0L);
    }

    public PortRow(CounterDef counter, long time, long value) {
        Preconditions.requireNotNull(counter);
        this.counter = counter;
        this.time = time;
        this.value = value;
    }
}
