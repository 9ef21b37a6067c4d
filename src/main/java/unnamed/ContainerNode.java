package unnamed;

// A unit that holds another drawn apart from it, such as a RAC and its outdoor unit.
public interface ContainerNode extends DataSource {
    ComponentHost getModel();
}
