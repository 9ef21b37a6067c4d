package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * {@link Capability capability} that stores a sequence of
 * binary octets.
 */
public final class OctetStringValue extends CapabilityRef {

    public byte[] octets = new byte[0];

    public OctetStringValue(ConstantPool p, int i, int j) {
        super(p, i, j);
    }

    /**
     * Instantiate a new {@link OctetStringValue} instance based upon the
     * provided {@link Capability} instance.
     *
     * @param p the object identifier
     * @param i passed on to the superclass
     * @param cap the capability
     */
    public OctetStringValue(ConstantPool p, int i, Capability cap) {
        super(p, i, cap);
    }

    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if((o instanceof OctetStringValue) == false) {
            return false;
        } else if(super.equals(o) == false) {
            return false;
        } else {
            OctetStringValue different = (OctetStringValue)o;
            // Octets are compared by content, after the superclass fields match.
            return Arrays.equals(octets, different.octets);
        }
    }

    public final String toString() {
        String out = "[EMPTY]";
         // Length and bytes are written in lowercase hexadecimal without padding, so {0x0A, 0xFF}
         // gives "2:a ff ".
         if(octets.length > 0) {
            out = octets.length + ":";
            for(int i = 0; i < octets.length; i++) {
                out += Integer.toHexString(0xFF&octets[i]) + " ";
            }
        }
         return out;
    }

    public final String toColonSeparatedHex() {
        StringBuffer out = new StringBuffer();

        // Colons go only between bytes; with no octets the result is "".
        for(int i = 0; i < octets.length; i++) {
            out.append(ByteUtil.toHex(octets[i]));
            if(i != octets.length - 1) {
                out.append(":");
            }
        }

        return out.toString();
    }

    /**
     * Get the length of the octet string
     * @return the number of octets
     */
    private int getLength() {
        return octets.length;
    }

    /**
     * The outer short also counts the 2-byte inner length: five octets write 7, then 5, then the
     * five bytes. Without the value only a length of 0 is written.
     */
    public final void write(DataOutputStream out, boolean includingValue) throws IOException {
        int valueLength = 0;
        super.write(out, includingValue);
        if(includingValue) {
            valueLength = getLength() + 2; // 2 accounts for the length parameter
        }
        out.writeShort(valueLength); // indicates the total length of the next octets
        if(includingValue) {
            out.writeShort(getLength()); // indicates the length of the actual message
            out.write(octets);
        }
    }

    public final void read(DataInputStream in, boolean includingValue) throws IOException {
        super.read(in, includingValue);

        if(includingValue == false) {
            return;
        }
        // The short is signed, so values above 32767 read as negative. The size used below comes
        // from encodedLength.
        short length = in.readShort(); // read the length parameter
        // encodedLength includes the inner length field, so a value of 7 means five octets.
        int total = encodedLength - 2;

        assert total == length
            : "Expected "+total+" but was "+length;
        // Rejects negative sizes before the array is allocated.
        if(total < 0 || total > 0xFFFF) {
            throw new IOException(
                "Invalid octet string length: "+total);
        }
        byte[] data = new byte[total];

        in.readFully(data, 0, total);
        octets = data;
    }

    public final void checkLength() throws ParseException2 {
        // Same size rule as read(), but only the upper bound, getMaxSize(), is checked.
        int length = encodedLength - 2;

        if(length > getMaxSize()) {
            throw new ParseException2(
                "Received octet string object ("+
                    MibObjectTable.getInstance().getName(objectId)+") has invalid length. "+
                    "Max Size: "+getMaxSize()+" Actual: "+length);
        }
    }
}
/* vim: set et ai ts=4 sw=4: */
