package unnamed;

import java.util.Arrays;

/**
 * The OSPF area of the terminal's interfaces, as the four octets the terminal stores. An empty
 * area (no octets) means OSPF is not in use.
 */
public final class AreaId {
    public final byte[] bytes;

    public AreaId() {
        this(new byte[0]);
    }

    /**
     * Throws IllegalArgumentException unless there are four octets or none.
     */
    public AreaId(byte[] octets) {
        Preconditions.requireNotNull(octets);
        if (octets.length != 0 && octets.length != 4) {
            throw new IllegalArgumentException("An area has 4 octets, not " + octets.length);
        }
        this.bytes = (byte[]) octets.clone();
    }

    public final boolean isEmpty() {
        return bytes.length == 0;
    }

    public final boolean equals(Object other) {
        return other instanceof AreaId && Arrays.equals(bytes, ((AreaId) other).bytes);
    }

    public final int hashCode() {
        return Arrays.hashCode(bytes);
    }

    // Dotted like an address, e.g. "0.0.0.1"; empty for no area.
    public final String toString() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            text.append(i == 0 ? "" : ".").append(bytes[i] & 0xff);
        }
        return text.toString();
    }
}
