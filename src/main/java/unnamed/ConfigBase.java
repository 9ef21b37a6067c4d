package unnamed;

/**
 * Base of the state machines of a commit (ConfigRefreshController, ConfigSwitchState): the
 * connection their requests go over, their state, and the observer told how they end. A change
 * of the connection's status reaches the state machine as event -1.
 */
public abstract class ConfigBase implements CacheListener {
    private final String name;
    private final Bus bus;
    private Observer observer;

    protected int state;
    // The latest request sent, so a reply to any other is not taken; the subclasses name it
    // request and session.
    protected DataPacket request;
    protected DataPacket session;

    public ConfigBase(String name, Bus bus, CommandKey key) {
        Preconditions.requireNotNull(name, bus, key);
        this.name = name;
        this.bus = bus;
    }

    public abstract void handleEvent(int event);

    public final void setObserver(Observer observer) {
        this.observer = observer;
    }

    protected final void setState(int state) {
        this.state = state;
    }

    // The connection the program is on; a send fails while it is being made again.
    protected final Link primaryLink() {
        return new Link(ConnectionManager.getInstance().connect(bus.getTerminalAddress()));
    }

    protected final Link getFactory() {
        return primaryLink();
    }

    // The connection made again after the switch shut the first one down; waits for it.
    protected final Link secondaryLink() {
        return new Link(ConnectionManager.getInstance().connectWithOptions(bus.getTerminalAddress(), this));
    }

    protected final boolean isConnected() {
        return ConnectionManager.getInstance().isConnected(bus.getTerminalAddress());
    }

    public final void onEvent(ValueEvent event) {
        if (event.value != ConnectionStatus.connected) {
            handleEvent(-1);
        }
    }

    protected final void finish() {
        end(2, null);
    }

    protected final void completeSwitch() {
        end(2, null);
    }

    protected final void reportError(String message) {
        end(5, message);
    }

    protected final void logMessage(String message) {
        end(5, message);
    }

    protected final void restart() {
        end(4, name + " was cancelled.");
    }

    protected final void cancel() {
        end(4, name + " was cancelled.");
    }

    /**
     * Sends over one connection and keeps the request before its reply can be read: the reader
     * thread looks the reply's session up under the connection's lock.
     */
    protected final class Link {
        private final ServerConnection connection;

        Link(ServerConnection connection) {
            this.connection = connection;
        }

        public final DataPacket sendRequest(EventHandler handler, CacheListener listener, Transaction transaction, int type, int sequence, int extra) {
            synchronized (connection) {
                request = connection.sendRequest(handler, listener, transaction, type, sequence, extra);
                session = request;
                return request;
            }
        }
    }

    private void end(int type, String message) {
        ProgressEvent event = new ProgressEvent(this);
        event.type = type;
        event.messages = message == null ? null : new String[] { message };
        if (observer != null) {
            observer.onProgress(event);
        }
    }
}
