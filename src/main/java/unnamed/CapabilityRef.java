package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One object of a transaction; on the wire its object id and status, then the subclass's value.
 */
public abstract class CapabilityRef {
    public ConstantPool contextId;

    public int objectId;

    public Capability capability;

    public final String name;

    /** The value length read with the last reply. */
    public int encodedLength;

    private short status;

    private short transactionId;

    public CapabilityRef(ConstantPool context, int objectId) {
        this(context, objectId, new Capability());
    }

    public CapabilityRef(ConstantPool context, int objectId, int instance) {
        this(context, objectId, new Capability(instance));
    }

    public CapabilityRef(ConstantPool context, int objectId, Capability capability) {
        this.contextId = context;
        this.objectId = objectId;
        this.capability = capability;
        this.name = MibObjectTable.getInstance().getName(objectId);
    }

    public final short status() {
        return status;
    }

    public final void setTransactionId(short id) {
        transactionId = id;
    }

    public final short getTransactionId() {
        return transactionId;
    }

    /** The size of the object in MibObjectTable, or -1 when the table does not list it. */
    public int getSize() {
        return MibObjectTable.getInstance().getSize(objectId);
    }

    public final int getMaxSize() {
        return MibObjectTable.getInstance().getSize(objectId);
    }

    public void write(DataOutputStream out, boolean includingValue) throws IOException {
        encode(out, includingValue);
    }

    public void read(DataInputStream in, boolean includingValue) throws IOException {
        decode(in, includingValue);
    }

    public void encode(DataOutputStream out, boolean includingValue) throws IOException {
        out.writeShort(objectId);
        out.writeShort(status);
    }

    /** Reads the object id, the status and the value length; the subclass reads the value. */
    public void decode(DataInputStream in, boolean includingValue) throws IOException {
        objectId = in.readUnsignedShort();
        status = in.readShort();
        encodedLength = in.readUnsignedShort();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CapabilityRef other = (CapabilityRef) o;
        return objectId == other.objectId && contextId.equals(other.contextId)
                && capability.equals(other.capability);
    }

    public int hashCode() {
        return 29 * (29 * objectId + contextId.hashCode()) + capability.hashCode();
    }
}
