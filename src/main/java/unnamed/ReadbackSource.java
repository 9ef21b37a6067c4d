package unnamed;

// The capacity and modulation a radio reports, with the port counts they give.
public final class ReadbackSource extends AbstractItem {
    private final CapacityModulation capacity;
    private final PortFeatureMap featureMap;

    public ReadbackSource(ViewContext context, CapacityModulation capacity, PortFeatureMap featureMap) {
        super(context);
        Preconditions.requireNotNull(capacity, featureMap);
        this.capacity = capacity;
        this.featureMap = featureMap;
        addDependency(capacity, true);
        addDependency(featureMap, true);
        observe(capacity);
        observe(featureMap);
    }

    // A change of its capacity or ports is its own, once both are read.
    public void onChange(ChangeEvent2 event) {
        if (isReady()) {
            fireChanged();
        }
    }

    public Modulation getReadback() {
        return capacity.getModulation();
    }

    // Known once the radio has reported a capacity.
    public boolean hasData() {
        Capacity read = capacity.getCapacity();
        return read != null && read != Capacity.UNKNOWN;
    }

    public Data getData() {
        Capacity read = capacity.getCapacity();
        return new Data(read.name, read.signalType, read.count);
    }

    // The extra ports the reported capacity gives at the reported modulation.
    public int getSecondaryCount() {
        return featureMap.getIndex(capacity.getCapacity(), capacity.getModulation());
    }

    // The tributaries the reported capacity carries.
    public static final class Data {
        public final String name;
        public final SignalType signalType;
        public final int primaryCount;

        Data(String name, SignalType signalType, int primaryCount) {
            this.name = name;
            this.signalType = signalType;
            this.primaryCount = primaryCount;
        }
    }
}
