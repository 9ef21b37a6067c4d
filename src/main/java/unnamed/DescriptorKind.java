package unnamed;

/**
 * The controls a Descriptor reports; a ChannelTable binds each kind to the pair of objects it
 * writes.
 */
public final class DescriptorKind {
    public static final DescriptorKind PRIMARY = new DescriptorKind("Primary");
    public static final DescriptorKind SECONDARY = new DescriptorKind("Secondary");
    public static final DescriptorKind KIND_248 = new DescriptorKind("Tx Online");
    public static final DescriptorKind KIND_250 = new DescriptorKind("Rx Online");
    public static final DescriptorKind KIND_252 = new DescriptorKind("Rx Source");
    // The names the views report under.
    public static final DescriptorKind leftKind = PRIMARY;
    public static final DescriptorKind rightKind = SECONDARY;
    public static final DescriptorKind ALLOCATED = KIND_248;
    public static final DescriptorKind UNALLOCATED = KIND_250;
    public static final DescriptorKind PENDING = KIND_252;

    private final String name;

    private DescriptorKind(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
