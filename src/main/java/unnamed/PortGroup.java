package unnamed;

/**
 * A component whose ports can carry the terminal's management traffic.
 */
public interface PortGroup extends ChannelState {
    int size();

    String getPortName(int index);

    InterfaceType getPortType(int index);
}
