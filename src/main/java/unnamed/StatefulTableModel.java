package unnamed;

// A model whose state may hold changes not yet written to the terminal.
public abstract class StatefulTableModel extends AbstractItem {
    private boolean dirty;

    public StatefulTableModel(ViewContext context) {
        super(context);
    }

    // The model whose readings this one shows: it runs while this one does.
    public void bindOwner(AbstractItem owner) {
        addDependency(owner, true);
    }

    public boolean isDirty() {
        return dirty;
    }

    public void notifyChanged(boolean dirty) {
        this.dirty = dirty;
        fireChanged();
    }

    public void notifyChanged(boolean dirty, String name, Object value) {
        this.dirty = dirty;
        fireChanged(name, value);
    }

    public void commit() {
        if (!runHandler(true)) {
            notifyChanged(false);
        }
    }

    // The reads and writes of the model that have ended: Commit all waits for the end of its write.
    private volatile int runsEnded;

    int getRunsEnded() {
        return runsEnded;
    }

    void handlerEnded(boolean clean) {
        runsEnded++;
        if (clean) {
            dirty = false;
        }
        super.handlerEnded(clean);
    }

    // Unwritten changes are dropped and the state is read again.
    public void reset() {
        dirty = false;
        refresh();
    }
}
