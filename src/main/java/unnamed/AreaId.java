package unnamed;

/**
 * The routing area the terminal's interfaces belong to. Only the backbone area is made so far, so
 * all areas are equal.
 */
public final class AreaId {
    public final boolean equals(Object other) {
        return other instanceof AreaId;
    }

    public final int hashCode() {
        return 0;
    }

    public final String toString() {
        return "0";
    }
}
