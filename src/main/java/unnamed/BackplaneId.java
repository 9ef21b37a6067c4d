package unnamed;

// The terminal's code for a backplane; ordered by code.
public final class BackplaneId implements Comparable {
    public final int code;

    private BackplaneId(int code) {
        this.code = code;
    }

    public static final Decoder DECODER = new Decoder();

    // Reads the backplane from the object that codes it.
    public static final class Decoder {
        public BackplaneId decode(IntegerObject object) {
            return fromCode(object.value);
        }
    }

    public static BackplaneId fromCode(int code) {
        return new BackplaneId(code);
    }

    public int compareTo(Object other) {
        return Integer.compare(code, ((BackplaneId) other).code);
    }

    public boolean equals(Object o) {
        return o instanceof BackplaneId && ((BackplaneId) o).code == code;
    }

    public int hashCode() {
        return code;
    }

    public String toString() {
        return "Backplane " + code;
    }
}
