package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The instance (table row) that the objects of a transaction refer to; 0 for scalar objects.
 */
public final class Capability {
    private int index;

    public Capability() {
        this(0);
    }

    public Capability(int index) {
        this.index = index;
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(index);
    }

    public void readFrom(DataInputStream in) throws IOException {
        index = in.readInt();
    }

    public int getIndex() {
        return index;
    }

    public int getId() {
        return index;
    }

    public int getInstanceId() {
        return index;
    }

    public boolean equals(Object o) {
        return o instanceof Capability && ((Capability) o).index == index;
    }

    public int hashCode() {
        return index;
    }

    public String toString() {
        return Integer.toString(index);
    }
}
