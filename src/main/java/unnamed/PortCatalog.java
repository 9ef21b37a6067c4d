package unnamed;

/**
 * The interface slots of the terminal.
 */
public interface PortCatalog {
    InterfaceSlot findByType(InterfaceType type);

    InterfaceSlot[] getAll();
}
