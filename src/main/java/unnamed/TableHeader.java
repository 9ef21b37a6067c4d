package unnamed;

// The header of a table: the octets that identify it on the terminal.
public final class TableHeader {
    public final byte[] bytes;

    public TableHeader(byte[] bytes) {
        Preconditions.requireNotNull(bytes);
        this.bytes = bytes;
    }
}
