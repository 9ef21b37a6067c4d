package unnamed;

/**
 * The terminal that models and commands talk to: its address, and the subscribers told of its
 * changes.
 */
public interface Bus {
    Ipv4Address getTerminalAddress();

    void post(Subscriber command);
}
