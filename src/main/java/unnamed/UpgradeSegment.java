package unnamed;

/**
 * One step of an update: from one version to another, with the size and checksum of its data.
 * Its text is "from:to:size:crc".
 */
public final class UpgradeSegment implements Comparable {
    public final VersionNumber source;
    public final VersionNumber target;
    public final int size;
    private final String text;
    private final boolean valid;

    public UpgradeSegment(String text) {
        this(part(text, 0), part(text, 1), part(text, 2), part(text, 3));
    }

    public UpgradeSegment(String from, String to, String size, String crc) {
        this.text = from + ":" + to + ":" + size + ":" + crc;
        this.source = new VersionNumber(from);
        this.target = new VersionNumber(to);
        int bytes = -1;
        try {
            bytes = Integer.parseInt(size);
        } catch (NumberFormatException e) {
            // a missing or malformed size leaves the segment invalid
        }
        this.size = bytes;
        this.valid = from != null && to != null && crc != null && bytes >= 0;
    }

    private static String part(String text, int index) {
        String[] parts = text == null ? new String[0] : text.split(":");
        return parts.length == 4 ? parts[index] : null;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean startsAt(VersionNumber version) {
        return source.equals(version);
    }

    public String getText() {
        return text;
    }

    public int compareTo(Object other) {
        return text.compareTo(((UpgradeSegment) other).text);
    }

    public boolean equals(Object other) {
        return other instanceof UpgradeSegment && text.equals(((UpgradeSegment) other).text);
    }

    public int hashCode() {
        return text.hashCode();
    }

    public String toString() {
        return text;
    }
}
