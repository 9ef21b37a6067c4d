package unnamed;

// The slots of a terminal, as nodes of its unit tree.
public interface SlotProvider {
    DataSource[] getAllSlots();
}
