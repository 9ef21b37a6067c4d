package unnamed;

/**
 * Walks the port and channel rows of a ModeTracker's objects, a pause apart, while it runs.
 */
final class ModeCore implements Pollable {
    private final ModeTracker owner;
    private final Controller controller;
    public boolean paused;

    ModeCore(ModeTracker owner, Bus bus, Bus group, CommandKey info) {
        this.owner = owner;
        controller = new Controller(this, owner.receiver, group, info);
    }

    void select(int period) {
        controller.setRetryCount(period);
    }

    void start() {
        controller.start();
    }

    void stop() {
        controller.stop();
    }

    ConstantPool address() {
        return controller.getAddress();
    }

    public void addColumns(Transaction request) {
        owner.collect(new Encoder(request));
    }

    public void addRow(Object[] row) {
        if (!paused) {
            owner.apply(row);
        }
    }

    public void finishRows() {
        if (!paused) {
            owner.reload();
        }
    }
}
