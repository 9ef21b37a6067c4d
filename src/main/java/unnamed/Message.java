package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A text object. It travels as an octet string, and the text read back ends at the first 0 byte.
 */
public final class Message extends CapabilityRef {
    public String value = "";

    public Message(ConstantPool context, int objectId, int instance) {
        super(context, objectId, instance);
    }

    public Message(ConstantPool context, int objectId, Capability capability) {
        super(context, objectId, capability);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void encode(DataOutputStream out, boolean includingValue) throws IOException {
        super.encode(out, includingValue);
        if (!includingValue) {
            out.writeShort(0);
            return;
        }
        byte[] bytes = value.getBytes("ISO-8859-1");
        out.writeShort(bytes.length + 2);
        out.writeShort(bytes.length);
        out.write(bytes);
    }

    public void decode(DataInputStream in, boolean includingValue) throws IOException {
        super.decode(in, includingValue);
        if (!includingValue) {
            return;
        }
        byte[] bytes = new byte[in.readUnsignedShort()];
        in.readFully(bytes);
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        value = new String(bytes, 0, end, "ISO-8859-1");
    }

    public String toString() {
        return value;
    }
}
