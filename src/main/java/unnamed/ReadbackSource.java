package unnamed;

// The capacity and modulation a radio reports, with the port counts they give.
public final class ReadbackSource extends AbstractItem {
    private final CapacityModulation capacity;

    public ReadbackSource(ViewContext context, CapacityModulation capacity, PortFeatureMap featureMap) {
        super(context);
        Preconditions.requireNotNull(capacity, featureMap);
        this.capacity = capacity;
        addDependency(capacity, true);
        addDependency(featureMap, true);
        observe(capacity, true);
        observe(featureMap, true);
    }

    public Modulation getReadback() {
        return capacity.getModulation();
    }
}
