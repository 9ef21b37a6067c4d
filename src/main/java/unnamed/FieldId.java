package unnamed;

/**
 * Key of a named part of the terminal, such as a protection pair or ring: a word and its number,
 * as in "prot1" or "ring2".
 */
public final class FieldId implements Bus2, Comparable {
    private final String key;

    private FieldId(final String key) {
        this.key = key;
    }

    public static boolean isValid(final String text) {
        return text != null && text.matches("[a-z]+[0-9]+");
    }

    public static FieldId parse(final String text) {
        if (!isValid(text)) {
            throw new IllegalArgumentException("Not a field id: " + text);
        }
        return new FieldId(text);
    }

    // A key that is not a FieldId yet is parsed from its text.
    public static FieldId of(final Bus2 key) {
        return key instanceof FieldId ? (FieldId) key : parse(key.getKey());
    }

    // Protection and ring names are the ones the event log asks the primary (alias) store for.
    public final boolean isPrimary() {
        return key.startsWith("prot") || key.startsWith("ring");
    }

    public final boolean isSiteName() {
        return key.startsWith("site");
    }

    public final String getKey() {
        return key;
    }

    public final boolean equals(final Object other) {
        return other instanceof FieldId && key.equals(((FieldId) other).key);
    }

    // By text, as keys compare.
    public final int compareTo(final Object other) {
        return key.compareTo(((FieldId) other).key);
    }

    public final int hashCode() {
        return key.hashCode();
    }

    public final String toString() {
        return key;
    }
}
