package unnamed;

/**
 * A part that offers NMS entries, one per index below getMaxChildren(), and finds the components
 * joined to it.
 */
public interface NodeFactory {
    UnitComponentType getType();

    int getMaxChildren();

    InterfaceType getLabelFor(int index);

    String getDescription(int index);

    ChannelState findElement(String name, UnitComponentType type);
}
