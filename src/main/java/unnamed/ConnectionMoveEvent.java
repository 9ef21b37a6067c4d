package unnamed;

/**
 * A connection whose end moved from one port to another.
 */
public final class ConnectionMoveEvent {
    public final ProtectionGroup connection;
    public final Circuit end;
    public final int oldPort;
    public final int newPort;

    public ConnectionMoveEvent(ProtectionGroup connection, Circuit end, int oldPort, int newPort) {
        this.connection = connection;
        this.end = end;
        this.oldPort = oldPort;
        this.newPort = newPort;
    }
}
