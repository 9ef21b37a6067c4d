package unnamed;

/**
 * A bridge identifier as the terminal gives it: its octets, shown as hex pairs.
 */
public final class SelectedMode {
    private final byte[] octets;

    public SelectedMode(byte[] octets) {
        if (octets == null || octets.length == 0) {
            throw new IllegalArgumentException("An identifier needs at least one octet");
        }
        this.octets = (byte[]) octets.clone();
    }

    public String getLabel() {
        StringBuffer label = new StringBuffer();
        for (int i = 0; i < octets.length; i++) {
            label.append(i == 0 ? "" : ":").append(Integer.toHexString((octets[i] & 0xff) | 0x100).substring(1));
        }
        return label.toString();
    }

    public boolean equals(Object other) {
        return other instanceof SelectedMode && java.util.Arrays.equals(octets, ((SelectedMode) other).octets);
    }

    public int hashCode() {
        return java.util.Arrays.hashCode(octets);
    }

    public String toString() {
        return getLabel();
    }
}
