package unnamed;

/**
 * Resets the software of a unit (object 143, swManagerSoftReset) once its save task has saved the
 * helpdesk data file; the task is the controller's model.
 */
public final class ResetController extends AbstractItem {
    private final Bus bus;
    private final HelpdeskDataSaveTask model;
    private final EventHandler replies = new EventHandler() {
        public final void handle(Event event) {
            received((DataPacket) event.getSource(), event.status == 0 ? event.getTransaction() : null);
        }
    };
    private DataPacket request;
    private boolean busy;
    private boolean error;
    private boolean unsupported;

    public ResetController(ViewContext context, Bus bus, Callbacks units, EditableSection helpdeskFile) {
        super(context);
        Preconditions.requireNotNull(bus);
        this.bus = bus;
        model = new HelpdeskDataSaveTask(units, helpdeskFile, this, context);
    }

    public HelpdeskDataSaveTask getModel() {
        return model;
    }

    // A reset can be sent only while the terminal is connected.
    public boolean isAvailable() {
        return super.isAvailable() && ConnectionManager.getInstance().isConnected(bus.getTerminalAddress());
    }

    public void requestWith(PhysicalComponent unit) {
        if (isAvailable()) {
            startWith(unit);
        } else {
            finish(true, false);
        }
    }

    public void startWith(PhysicalComponent unit) {
        IntegerObject reset = new IntegerObject(ConstantPool.forAddress(unit.getLocation().address, true), 143);
        reset.setValue(1);
        Transaction transaction = new Transaction();
        transaction.add(reset);
        ServerConnection connection = ConnectionManager.getInstance().connect(bus.getTerminalAddress());
        synchronized (this) {
            busy = true;
            error = false;
            unsupported = false;
            request = connection == null ? null : connection.sendRequest(replies, null, transaction, 8, 1, 0);
            if (request != null) {
                return;
            }
        }
        finish(true, false);
    }

    // True while the reset is sent and not answered.
    public synchronized boolean isBusy() {
        return busy;
    }

    public synchronized boolean hasError() {
        return error;
    }

    // The unit has no software reset: it does not know the object (status 33).
    public synchronized boolean isUnsupported() {
        return unsupported;
    }

    private void received(DataPacket packet, Transaction reply) {
        synchronized (this) {
            if (packet != request) {
                return;
            }
            request = null;
        }
        boolean failed = reply == null || reply.transactionId == 71 || reply.hasNonZeroStatus();
        finish(failed, reply != null && reply.hasStatus(33));
    }

    private void finish(boolean failed, boolean notSupported) {
        synchronized (this) {
            busy = false;
            error = failed;
            unsupported = notSupported;
        }
        fireChanged();
    }
}
