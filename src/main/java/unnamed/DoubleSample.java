package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A 64-bit counter or sample; objects the table lists with fewer bytes are read as unsigned.
 */
public final class DoubleSample extends CapabilityRef {
    public long value;

    public DoubleSample(ConstantPool context, int objectId, int instance) {
        super(context, objectId, instance);
    }

    public DoubleSample(ConstantPool context, int objectId, Capability capability) {
        super(context, objectId, capability);
    }

    public void encode(DataOutputStream out, boolean includingValue) throws IOException {
        super.encode(out, includingValue);
        if (!includingValue) {
            out.writeShort(0);
            return;
        }
        out.writeShort(getSize());
        for (int i = getSize() - 1; i >= 0; i--) {
            out.writeByte((int) (value >> (8 * i)));
        }
    }

    public void decode(DataInputStream in, boolean includingValue) throws IOException {
        super.decode(in, includingValue);
        if (!includingValue) {
            return;
        }
        byte[] bytes = new byte[getSize()];
        in.readFully(bytes);
        value = ByteUtil.readUnsigned(bytes);
    }

    public String toString() {
        return Long.toString(value);
    }
}
