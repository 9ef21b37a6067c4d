package unnamed;

/**
 * Polls the objects a ValueReader names at the period set, while it is active.
 */
final class PollingHelper extends TimedRead {
    private final ValueReader owner;
    public boolean active;

    PollingHelper(ValueReader owner, Bus bus, Bus group, CommandKey info) {
        super("Transport", group, info);
        this.owner = owner;
    }

    void setPeriod(int period) {
        setDelay(period);
        startTimer();
    }

    void poll() {
        readNow();
    }

    void stop() {
        stopTimer();
    }

    ConstantPool target() {
        return readAddress();
    }

    void readNow() {
        if (active) {
            super.readNow();
        }
    }

    public void reset(Transaction transaction) {
        owner.addItems(new Encoder(transaction));
    }

    public void apply(Object[] values) {
        owner.applyValues(values);
    }
}
