package unnamed;

/**
 * A map key made of three parts; keys with equal parts are equal.
 */
public final class PortKey {
    private final Object first;
    private final Object second;
    private final Object third;

    public PortKey(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PortKey)) {
            return false;
        }
        PortKey other = (PortKey) o;
        return Preconditions.equalsNullSafe(first, other.first) && Preconditions.equalsNullSafe(second, other.second)
                && Preconditions.equalsNullSafe(third, other.third);
    }

    public int hashCode() {
        return 31 * (31 * hash(first) + hash(second)) + hash(third);
    }

    private static int hash(Object part) {
        return part == null ? 0 : part.hashCode();
    }
}
