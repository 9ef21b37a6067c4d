package unnamed;

// A tributary type on a backplane type of a backplane; keys with equal parts are equal.
public final class TributaryKey {
    public final SignalType tributaryType;
    public final SignalType backplaneType;
    public final BackplaneId backplaneId;

    public TributaryKey(SignalType tributaryType, SignalType backplaneType, BackplaneId backplaneId) {
        this.tributaryType = tributaryType;
        this.backplaneType = backplaneType;
        this.backplaneId = backplaneId;
    }

    public boolean equals(Object o) {
        if (!(o instanceof TributaryKey)) {
            return false;
        }
        TributaryKey other = (TributaryKey) o;
        return Preconditions.equalsNullSafe(tributaryType, other.tributaryType)
                && Preconditions.equalsNullSafe(backplaneType, other.backplaneType)
                && Preconditions.equalsNullSafe(backplaneId, other.backplaneId);
    }

    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] { tributaryType, backplaneType, backplaneId });
    }

    public String toString() {
        return tributaryType + "/" + backplaneType + "/" + backplaneId;
    }
}
