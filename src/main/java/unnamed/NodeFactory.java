package unnamed;

/**
 * A part that offers NMS entries and finds the components joined to it.
 */
public interface NodeFactory extends PortGroup {
    ChannelState findElement(String name, UnitComponentType type);
}
