package unnamed;

/**
 * Told the address of the terminal that an update leaves it at.
 */
public interface ErrorSink {
    void setAddress(Ipv4Address address);
}
