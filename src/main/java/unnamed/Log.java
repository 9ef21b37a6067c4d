package unnamed;

/**
 * The multiplexer mode of a unit's tributaries: the backplane it uses (object 757). A read sets it
 * as the terminal holds it; a choice is kept until Commit all writes it.
 */
public final class Log extends StatefulTableModel implements BackplaneSource {
    private BackplaneId backplane = null;

    public Log(ViewContext context) {
        super(context);
    }

    public final synchronized BackplaneId getBackplaneId() {
        return backplane;
    }

    public final void setBackplaneId(BackplaneId id) {
        synchronized (this) {
            backplane = id;
        }
        fireChanged();
    }

    public final void choose(BackplaneId id) {
        Preconditions.requireNotNull(id);
        synchronized (this) {
            if (id.equals(backplane)) {
                return;
            }
            backplane = id;
        }
        notifyChanged(true);
    }
}
