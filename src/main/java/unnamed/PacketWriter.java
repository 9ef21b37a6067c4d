/*
 * Appends typed messages to a Transaction for one fixed pool and object id. Each write method
 * creates the value object matching its type (Message for text, OctetStringValue for bytes,
 * IntegerObject for int, DoubleSample for long), sets the value and adds it. A writer is made only
 * through create, and its target never changes afterwards. Static helpers work on reply arrays,
 * reading the index of the first entry or finding an entry by object id.
 */
package unnamed;

import java.util.Arrays;

public final class PacketWriter {

    private PacketWriter(Transaction channel, ConstantPool owner, int objectId) {
        this.channel = channel;
        this.owner = owner;
        this.objectId = objectId;
    }

    public static PacketWriter create(Transaction transaction, ConstantPool pool, int objectId) {
        return new PacketWriter(transaction, pool, objectId);
    }

    public final void writeStringBytes(int messageType, String string) {
        // Encodes with the platform's default charset, so non-ASCII text may give different bytes
        // on different machines.
        writeBytesMessage(channel, owner, messageType, objectId, string.getBytes());
    }

    public final void writeBytes(int messageType, byte[] bytes) {
        writeBytesMessage(channel, owner, messageType, objectId, bytes);
    }

    public final void writeString(int messageType, String string) {
        writeStringMessage(channel, owner, messageType, objectId, string);
    }

    public final void writeInt(int messageType, int value) {
        writeIntMessage(channel, owner, messageType, objectId, value);
    }

    public final void writeLong(int messageType, long value) {
        writeLongMessage(channel, owner, messageType, objectId, value);
    }

    private static void writeStringMessage(Transaction transaction, ConstantPool pool, int messageType, int objectIdValue, String s) {
        Message m = new Message(pool, messageType, objectIdValue);
        m.setValue(s);
        transaction.add(m);
    }

    private static void writeBytesMessage(Transaction transaction, ConstantPool pool, int messageType, int objectIdValue, byte[] bytes) {
        OctetStringValue octets = new OctetStringValue(pool, messageType, objectIdValue);
        octets.octets = bytes;
        transaction.add(octets);
    }

    /**
     * Public and static, so it can be used without a writer instance.
     */
    public static void writeIntMessage(Transaction transaction, ConstantPool pool, int messageType, int objectIdValue, int value) {
        IntegerObject i = new IntegerObject(pool, messageType, objectIdValue);
        i.value = value;
        transaction.add(i);
    }

    private static void writeLongMessage(Transaction transaction, ConstantPool pool, int messageType, int objectIdValue, long value) {
        DoubleSample sample = new DoubleSample(pool, messageType, objectIdValue);
        sample.value = value;
        transaction.add(sample);
    }

    // Writes both values; the pair whose value is zero goes first.
    public final void writeIntPair(int messageType1, int value1, int messageType2, int value2) {
        if (value1 == 0) {
            PacketWriter eb = this;
            int int1 = messageType1;
            int value = value1;
            eb.writeInt(int1, value);
            eb = this;
            int1 = messageType2;
            value = value2;
            eb.writeInt(int1, value);
        } else {
            // When value1 is non-zero the second pair is always written first, whatever value2 is:
            // (A, 5, B, 0) and (A, 5, B, 7) both write B before A.
            PacketWriter eb = this;
            int int1 = messageType2;
            int value = value2;
            eb.writeInt(int1, value);
            eb = this;
            int1 = messageType1;
            value = value1;
            eb.writeInt(int1, value);
        }
    }

    public static int getObjectIndex(Object[] objects) {
        int index;
        // An empty array trips an assertion when assertions are enabled and otherwise yields -1.
        if (objects.length == 0) {
            assert false;
            index = -1;
        } else {
            index = ((CapabilityRef)objects[0]).capability.getIndex();
        }
        return index;
    }

    public static CapabilityRef findObjectById(Object[] objects, int objectId) {
        CapabilityRef ref;
        // Linear scan returning the first entry with a matching objectId; if none matches, an
        // assertion fires when enabled, and otherwise null is returned.
        for (int i = 0; i < objects.length; i++) {
            ref = (CapabilityRef)objects[i];
            if (ref.objectId == objectId) {
                return ref;
            }
        }
        assert false : "ObjectId " + objectId + " not found in objects " + Arrays.asList(objects);
        return null;
    }

    public final void sendEmpty(int messageType) {
        // Uses object id 0, not the writer's objectId, and sets no value.
        channel.add(new Message(owner, messageType, 0));
    }

    public final void sendBytesMessage(int messageType) {
        // Adds a value object with nothing assigned to it, for this writer's object id.
        channel.add(new OctetStringValue(owner, messageType, objectId));
    }

    public final void sendIntMessage(int messageType) {
        channel.add(new IntegerObject(owner, messageType, objectId));
    }

    private final ConstantPool owner;
    private final int objectId;
    private final Transaction channel;
}
