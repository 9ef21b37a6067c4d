package unnamed;

/**
 * One file of an update tree: its name relative to the installation directory, its length in
 * bytes and its CRC-32 digest (-1 when unknown).
 */
public final class DownloadItem {
    private final String name;
    public final long length;
    public final long digest;

    public DownloadItem(String name, long length, long digest) {
        Preconditions.requireNotNull(name);
        this.name = name;
        this.length = length;
        this.digest = digest;
    }

    public final String getName() {
        return name;
    }

    public final boolean equals(Object o) {
        if (!(o instanceof DownloadItem)) {
            return false;
        }
        DownloadItem item = (DownloadItem) o;
        return item.name.equals(name) && item.length == length && item.digest == digest;
    }

    public final int hashCode() {
        return name.hashCode();
    }

    public final String toString() {
        return name;
    }
}
