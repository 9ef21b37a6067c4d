package unnamed;

/**
 * The module context of a request; the wire carries only the module id.
 */
public final class ConstantPool {
    /** The main module; registration, keep-alive and the commit objects all address it. */
    public static final ConstantPool DEFAULT_NODE = new ConstantPool(0);

    public static final ConstantPool defaultName = DEFAULT_NODE;

    public static final ConstantPool INTEGER = DEFAULT_NODE;

    public static final ConstantPool KEEP_ALIVE = DEFAULT_NODE;

    private final int id;

    /** Set for a context whose objects need access rights to be edited. */
    private final boolean restricted;

    public ConstantPool(int id) {
        this(id, false);
    }

    private ConstantPool(int id, boolean restricted) {
        this.id = id;
        this.restricted = restricted;
    }

    public static ConstantPool of(int id, boolean restricted) {
        return new ConstantPool(id, restricted);
    }

    public static ConstantPool get(int id, boolean restricted) {
        return of(id, restricted);
    }

    public static ConstantPool forAddress(Address address, boolean restricted) {
        return of(address.id, restricted);
    }

    public int value() {
        return id;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ConstantPool)) {
            return false;
        }
        ConstantPool other = (ConstantPool) o;
        return id == other.id && restricted == other.restricted;
    }

    public int hashCode() {
        return restricted ? ~id : id;
    }

    public String toString() {
        return "context " + id;
    }
}
