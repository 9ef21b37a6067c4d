package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * <code>IntegerObject</code> extends {@link CapabilityRef} to add an encoded
 * integer value to the data already stored in
 * <code>CapabilityRef</code>.
 */
public class IntegerObject extends CapabilityRef
{
  public int value;

  /**
   * Creates an integer object for the given object id.
   */
  public IntegerObject(ConstantPool p, int s) {
    super(p, s);
  }

  /**
   * Creates an integer object for the given object id; the last
   * argument is passed on to <code>CapabilityRef</code>.
   */
  public IntegerObject(ConstantPool p, int obj, int val) {
    super(p, obj, val);
  }

  /**
   * Creates an integer object for the given object id and capability.
   */
  public IntegerObject(ConstantPool p, int obj, Capability cap) {
    super(p, obj, cap);
  }

  /**
   * Retrieves the number of octets needed to encode
   * this object.
   */
  public final int getSize() {
    int size;

    // A result of -1 from the superclass means there is no fixed size. Only objectId 10000 is
    // expected here, and it is treated as 4 bytes.
    if ((size = super.getSize()) == -1) {
      assert(objectId == 10000);
      return 4;
    }
    return size;
  }

  public final String toString() {
    return Integer.toString(value);
  }

  //
  // Public Methods
  // --------------------------

  /**
   * Sets the value of the <code>IntegerObject</code>.
   */
  public final void setValue(int v) {
    value = v;
  }

  /* encode these bits onto the stream specified */
  public final void encode(DataOutputStream dos, boolean inc)
          throws IOException {
    super.encode(dos, inc);

    // Without inc, only a zero length is written and no value follows.
    if (!inc) {
      dos.writeShort(0);
      return;
    }

    // The length goes out as a short, then the value in that width. With size 2, the value 70000
    // is written as (short) 70000 = 4464.
    dos.writeShort(getSize());

    PrintStream out;
    String s;
    switch (getSize()) {
      case 1: //byte type
        dos.writeByte((byte)value);
        return;
      case 2: //short type
        dos.writeShort((short) value);
        return;
      case 4: //int type
        dos.writeInt(value);
        return;
      case 8: //long long type
        // Writes four zero bytes and then the int, so -1 encodes as 00000000 FFFFFFFF. The message
        // is printed afterwards.
        dos.writeInt(0);
        dos.writeInt(value);
        out = System.out;
        s = "Encode failure - WMT doesn't currently support 64 bit data types";
        break;
      default:
        // Any other size has no value encoding, so the encode fails with an exception.
        s = "Encode failure - WMT doesn't support data types of size " + getSize();
        throw new IOException(s);
    }
    out.println(s);
  } //encode

  public final void decode(DataInputStream dis, boolean inc)
      throws IOException {
    super.decode(dis, inc);
    if (!inc) {
      return;
    }

    // Byte and short reads are signed, so 0xFF in a 1-byte field decodes to -1. Unlike encode,
    // size 8 throws here.
    switch (getSize()) {
      case 1: //byte type
        value = dis.readByte();
        break;
      case 2: //short type
        value = dis.readShort();
        break;
      case 4: //int type
        value = dis.readInt();
        break;
      default:
        throw new ParseException2("Decode failure (DA_Integer): WMT doesn't " +
                "support " + getSize() + " byte integer types");
    }
  } //decode

  public final void validateLength ()
          throws ParseException2 {
    // The received length must equal getSize(); for example, a 2-byte field received with length 4
    // throws.
    if (encodedLength != getSize()) {
      //prepare error string.
      MibObjectTable mibObjectTable = MibObjectTable.getInstance();
      throw new ParseException2("Received integer object (" +
              mibObjectTable.getName(objectId) + ") has invalid length." + " Expected: " +
              getSize() + " Actual: " + encodedLength);
    }
} //validateLength

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    // The object must be an IntegerObject and the superclass fields must match before value is
    // compared.
    if (!(obj instanceof IntegerObject)) {
      return false;
    }
    if (!super.equals(obj)) {
      return false;
    }

    IntegerObject integerObj = (IntegerObject)obj;
    if (value != integerObj.value) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    int result;
    result = super.hashCode();
    // Kept consistent with equals: the superclass hash is combined with value using multiplier 29.
    result = 29 * result + value;
    return result;
  }
}
