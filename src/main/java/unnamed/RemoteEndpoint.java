package unnamed;

/**
 * The terminal at the far end of a slot: its address and the values that hold it.
 */
public interface RemoteEndpoint {
    Ipv4Address getRemoteIp();

    ValueList getGroup();
}
