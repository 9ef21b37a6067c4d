package unnamed;

/**
 * The kind of each port and channel of a DAC Ethernet unit, as the terminal reports it.
 */
public interface PortStates extends Displayable, Observable, ChangeSource {
    CableType[] getPortTypes() throws StateException;

    CableType[] getChannelTypes() throws StateException;
}
