package unnamed;

/**
 * The mode of the program's connection to the terminal. While active, its controller walks the
 * terminal's model name (340) again and again: ONLINE while the walks are answered, OFFLINE once
 * one fails or the connection is lost, and then it walks again. It has no mode before the first
 * answer.
 */
public final class Status extends AbstractItem implements Pollable, ReceivableItem, CacheListener {
    public final Controller controller;
    private final Ipv4Address address;
    private ServerConnection connection = null;
    private Mode mode = null;

    public Status(ViewContext context, Bus bus, CommandKey key) {
        super(context);
        this.address = bus.getTerminalAddress();
        this.controller = new Controller(this, this, bus, key);
    }

    public Mode getMode() {
        return mode;
    }

    public void onActivate() {
        connection = ConnectionManager.getInstance().connect(address);
        if (connection != null) {
            connection.addListener(this);
        }
        controller.start();
    }

    public void onDeactivate() {
        controller.stop();
        if (connection != null) {
            connection.removeListener(this);
        }
    }

    public void addColumns(Transaction request) {
        request.add(new OctetStringValue(controller.getAddress(), 340, 0));
    }

    public void addRow(Object[] row) {
        setMode(Mode.ONLINE);
    }

    public void finishRows() {
    }

    public void handleError(Transaction reply, Bus2 key) {
        setMode(Mode.OFFLINE);
    }

    public void onEvent(ValueEvent event) {
        if (event.value == ConnectionStatus.disconnected || event.value == ConnectionStatus.commFailed
                || event.value == ConnectionStatus.disrupted) {
            setMode(Mode.OFFLINE);
            controller.restart();
        }
    }

    public boolean isReady() {
        return super.isReady() && mode != null;
    }

    public boolean isAvailable() {
        return mode == Mode.ONLINE;
    }

    private void setMode(Mode mode) {
        if (this.mode != mode) {
            this.mode = mode;
            fireChanged();
        }
    }
}
