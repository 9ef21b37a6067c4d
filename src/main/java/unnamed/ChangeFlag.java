/*
 * Immutable one-boolean value saying whether a field differs from its baseline. or merges two
 * flags, and equality and hash code depend only on that boolean.
 */
package unnamed;

public final class ChangeFlag {
    public final boolean changed;

    public ChangeFlag(boolean changed) {
        this.changed = changed;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        final ChangeFlag changeFlag = (ChangeFlag) other;
        if (changed != changeFlag.changed) return false;
        return true;
    }

    public int hashCode() {
        return (changed ? 1 : 0);
    }

    public ChangeFlag or(ChangeFlag other) {
        // The result is true if either flag is true.
        return new ChangeFlag(this.changed | other.changed);
    }
}
