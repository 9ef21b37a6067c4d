package unnamed;

import java.nio.ByteBuffer;

// Reads big-endian numbers at given offsets of a byte block.
public final class ByteReader {
    private final ByteBuffer buffer;

    public ByteReader(byte[] block) {
        buffer = ByteBuffer.wrap(block);
    }

    public long readLong(int index) {
        return buffer.getLong(index);
    }

    public int readInt(int index) {
        return buffer.getInt(index);
    }
}
