package unnamed;

/**
 * A port of a circuit end as offered for a connection; the warning tells what using it would
 * disconnect.
 */
public final class CircuitInfo {
    public final int port;
    public final String name;
    public String warning;

    public CircuitInfo(int port, String name) {
        this.port = port;
        this.name = name;
    }

    public final String toString() {
        return name;
    }
}
