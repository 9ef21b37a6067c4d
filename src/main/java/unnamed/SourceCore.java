package unnamed;

/**
 * Polls the objects a Tracked names while it runs and is not paused.
 */
final class SourceCore extends TimedRead {
    private final Tracked owner;
    public boolean paused;

    SourceCore(Tracked owner, Bus bus, Bus group, CommandKey info) {
        super("Bridge", group, info);
        this.owner = owner;
    }

    void select(int period) {
        setDelay(period);
    }

    void start() {
        startTimer();
    }

    void stop() {
        stopTimer();
    }

    ConstantPool address() {
        return readAddress();
    }

    void readNow() {
        if (!paused) {
            super.readNow();
        }
    }

    public void reset(Transaction transaction) {
        owner.emit(new Encoder(transaction));
    }

    public void apply(Object[] values) {
        owner.apply(values);
    }
}
