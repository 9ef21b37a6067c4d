package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An address object (such as a bridge identifier) of one instance; on the wire an octet string.
 */
public final class AddressEntry extends CapabilityRef {
    public byte[] address = new byte[0];

    public AddressEntry(ConstantPool context, int objectId, int instance) {
        super(context, objectId, instance);
    }

    public final void write(DataOutputStream out, boolean includingValue) throws IOException {
        super.write(out, includingValue);
        out.writeShort(includingValue ? address.length + 2 : 0);
        if (includingValue) {
            out.writeShort(address.length);
            out.write(address);
        }
    }

    public final void read(DataInputStream in, boolean includingValue) throws IOException {
        super.read(in, includingValue);
        if (includingValue) {
            byte[] data = new byte[in.readShort()];
            in.readFully(data);
            address = data;
        }
    }
}
