package unnamed;

/**
 * The hardware function of each auxiliary port of a unit, and the port types each allows.
 */
public interface HardwareSource extends Displayable {
    HardwareType getType(int port);

    HardwareType[] getTypes();

    void setType(int port, HardwareType type);

    PortType[] getAllowedPortTypes(int port);
}
