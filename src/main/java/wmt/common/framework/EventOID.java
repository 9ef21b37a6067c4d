package wmt.common.framework;

import java.util.Arrays;

/**
 * Dotted object identifier of an event or alarm, such as "7.3.1.10". Used as a map key.
 */
public final class EventOID {

    private final int[] parts;

    public EventOID(final int[] parts) {
        if (parts == null || parts.length == 0) {
            throw new IllegalArgumentException("Empty event OID");
        }
        this.parts = (int[]) parts.clone();
    }

    public EventOID(final String oid) {
        this(parse(oid));
    }

    private static int[] parse(final String oid) {
        final String[] fields = oid.split("\\.", -1);
        final int[] parts = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            try {
                parts[i] = Integer.parseInt(fields[i]);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Bad event OID '" + oid + "'");
            }
        }
        return parts;
    }

    public boolean equals(final Object other) {
        return other instanceof EventOID && Arrays.equals(parts, ((EventOID) other).parts);
    }

    public int hashCode() {
        return Arrays.hashCode(parts);
    }

    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                buffer.append('.');
            }
            buffer.append(parts[i]);
        }
        return buffer.toString();
    }
}
