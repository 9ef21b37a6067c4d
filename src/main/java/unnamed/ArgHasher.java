package unnamed;

/**
 * Tells which row of a table a reply's values belong to: the instance they were read at.
 */
public final class ArgHasher {
    private ArgHasher() {
    }

    public static int hash(Object[] values) {
        return ((CapabilityRef) values[0]).capability.getIndex();
    }
}
