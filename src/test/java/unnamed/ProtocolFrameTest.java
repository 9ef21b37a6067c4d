package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Requests written and replies read as SocketConnection does, with reply frames laid out as the
 * terminal sends them (WIRE.md).
 */
class ProtocolFrameTest
{
    private interface Body
    {
        void write(DataOutputStream out) throws IOException;
    }

    private static final class Recorder implements EventHandler
    {
        final List<Event> events = new ArrayList<>();

        public void handle(Event event)
        {
            events.add(event);
        }
    }

    private static byte[] frame(int type, int tag, int sequence, Body body) throws IOException
    {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(content);
        out.writeByte(2);
        out.writeByte(type);
        out.writeByte(tag);
        out.writeInt(sequence);
        out.writeInt(0);
        body.write(out);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        new DataOutputStream(frame).writeShort(content.size() + 2);
        content.writeTo(frame);
        return frame.toByteArray();
    }

    // Body header: context, status, entry count, instance.
    private static void header(DataOutputStream out, int count, int instance) throws IOException
    {
        out.writeInt(0);
        out.writeShort(0);
        out.writeByte(count);
        out.writeInt(instance);
    }

    private static void receive(DataPacket request, byte[] reply) throws IOException
    {
        PacketInputStream in = new PacketInputStream(new ByteArrayInputStream(reply));
        DataPacket incoming = new DataPacket();
        incoming.readHeader(in);
        assertEquals(request.tag, incoming.tag);
        request.copyHeaderFrom(incoming);
        request.readResult(new DataInputStream(in));
    }

    @Test
    void getNamesTheObjectsAndTheReplyFillsThem() throws IOException
    {
        IntegerObject refresh = new IntegerObject(ConstantPool.DEFAULT_NODE, 517, 1);
        OctetStringValue unitType = new OctetStringValue(ConstantPool.DEFAULT_NODE, 340, 1);
        Transaction transaction = new Transaction(refresh);
        transaction.add(unitType);
        DataPacket request = new DataPacket(transaction, (byte) 5, 2, 1, 0);
        Recorder recorder = new Recorder();
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        request.writeTo(recorder, sent);

        // A GET carries no values: each entry is its object id, status 0 and length 0.
        assertArrayEquals(frame(2, 5, 1, out -> {
            header(out, 2, 1);
            out.writeShort(517);
            out.writeInt(0);
            out.writeShort(340);
            out.writeInt(0);
        }), sent.toByteArray());

        receive(request, frame(2, 5, 0, out -> {
            header(out, 2, 1);
            out.writeShort(517);
            out.writeShort(0);
            out.writeShort(4);
            out.writeInt(3);
            out.writeShort(340);
            out.writeShort(0);
            out.writeShort(9);
            out.writeShort(7);
            out.writeBytes("IDU 300");
        }));

        assertEquals(1, recorder.events.size());
        Event event = recorder.events.get(0);
        assertEquals(0, event.status);
        assertSame(request, event.getSource());
        assertTrue(request.hasNoSequence());
        Transaction reply = event.getTransaction();
        assertFalse(reply.hasNonZeroStatus());
        Object[] values = reply.toArray();
        assertSame(refresh, values[0]);
        assertEquals(3, refresh.value);
        assertEquals("IDU 300", new String(unitType.octets, "US-ASCII"));
        assertEquals(1, unitType.capability.getIndex());
        assertNull(event.getTransaction());
    }

    @Test
    void setCarriesTheValueAndItsReplyOnlyStatuses() throws IOException
    {
        IntegerObject registration = new IntegerObject(ConstantPool.INTEGER, 10000);
        registration.value = 111111;
        DataPacket request = new DataPacket(new Transaction(registration), (byte) 1, 8, 1, 0);
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        request.writeTo(null, sent);

        assertArrayEquals(frame(8, 1, 1, out -> {
            header(out, 1, 0);
            out.writeShort(10000);
            out.writeShort(0);
            out.writeShort(4);
            out.writeInt(111111);
        }), sent.toByteArray());

        receive(request, frame(8, 1, 0, out -> {
            header(out, 1, 0);
            out.writeShort(10000);
            out.writeShort(66);
            out.writeShort(0);
        }));
        Transaction reply = request.pollPending();
        assertTrue(reply.hasStatus(66));
        assertFalse(reply.allStatusesIn(new int[] {33}));
        assertEquals(111111, registration.value);
    }

    @Test
    void rejectsAWrongVersionOrEntryCount() throws IOException
    {
        DataPacket request = new DataPacket(
                new Transaction(new IntegerObject(ConstantPool.DEFAULT_NODE, 517, 0)), (byte) 2, 2, 1, 0);
        byte[] twoEntries = frame(2, 2, 0, out -> {
            header(out, 2, 0);
            out.writeShort(517);
            out.writeShort(33);
            out.writeShort(4);
            out.writeInt(0);
        });
        assertThrows(ParseException2.class, () -> receive(request, twoEntries));

        byte[] version4 = frame(2, 2, 0, out -> header(out, 1, 0));
        version4[2] = 4;
        assertThrows(ParseException2.class, () -> receive(request, version4));
    }
}
