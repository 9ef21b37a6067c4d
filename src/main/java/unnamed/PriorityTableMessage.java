package unnamed;

/**
 * Reads and writes the packed priority table of a slot configuration.
 */
public final class PriorityTableMessage extends ActionCommand {

    private static final LayoutSpec layoutSpec = LayoutSpec.DEFAULT_LAYOUT;

    private SlotTable responder;


    public PriorityTableMessage(String name, Bus bus, CommandKey key, SlotTable responder) {
        super(name, bus, key);
        Preconditions.requireNotNull(responder);
        this.responder = responder;
    }

    public final void reset(Transaction l) {
        // The query and sendUpdate both use id 433.
        l.add(new OctetStringValue(readTarget(), 433, 0));
    }

    public final void apply(Object[] args) {

        // Extract the octets from the response.
        OctetStringValue table = (OctetStringValue) args[0];
        byte[] bytes = table.octets;

        // Convert the bytes to entries.
        try {
            // The model is set before parsing. On a size mismatch the exception is swallowed, the
            // slots keep their old values, and complete() still runs.
            responder.setModel(layoutSpec);
            PriorityEntry[] slotConfig = toEntries(unpackBytes(bytes));

            // Set the slot model config.
            responder.setSlots(slotConfig);
        } catch (InvalidDurationException ex) {}

        complete();
    }

    /**
     * Parses an int[] containing encoded priority values into an array of entries.
     */
    private static PriorityEntry[] toEntries(int[] priorities) {

        // Convert this array of ints into an array of PriorityEntries.
        PriorityEntry[] slots = new PriorityEntry[layoutSpec.slotCount];

        // Fail if the number of ints does not match the SlotConfig.
        if (priorities.length != layoutSpec.slotCount) throw new InvalidDurationException();

        // Parse and store the values as entries.
        for (int i = 0; i < layoutSpec.slotCount; i++) {
            slots[i] = PriorityEntry.fromValue(priorities[i]);
        }

        return slots;
    }

    /**
     * Unpacks each byte into four two-bit priorities.
     */
    private static int[] unpackBytes(byte[] bytes) {

        // Allocate an array for the priorities.
        int[] priorities = new int[layoutSpec.slotCount];

        // Fail if the number of bytes does not match the SlotConfig.
        if (bytes.length != layoutSpec.slotCount / 4) throw new InvalidDurationException();

        // Parse and store the bytes as priorities.
        for (int i = 0; i < bytes.length; i++) {
            // Bits are taken least significant first. For example, byte 0xE4 (bits
            // 0,0,1,0,0,1,1,1) unpacks to priorities 0, 1, 2, 3.
            boolean[] bits = byteToBits(bytes[i]);

            // Separate the priorities in the byte as ints.
            int[] twoBitPriorities = bitsToInts(bits);
            // Priority i*4+k comes from bits 2k and 2k+1 of byte i.
            priorities[(i * 4)] = twoBitPriorities[0];
            priorities[(i * 4) + 1] = twoBitPriorities[1];
            priorities[(i * 4) + 2] = twoBitPriorities[2];
            priorities[(i * 4) + 3] = twoBitPriorities[3];
        }

        return priorities;
    }

    /**
     * Converts a byte to an array of booleans.
     */
    private static boolean[] byteToBits(byte value) {

        boolean[] bits = new boolean[8];

        // The least significant bit comes first in the array.
        for (int j = 0; j < bits.length; j++) {
            int mask = 1 << j;
            // For j below 8 the mask sees only the low byte, so a sign-extended negative byte
            // reads correctly.
            bits[j] = (value & mask) != 0x0;
        }

        return bits;
    }

    /**
     * Converts an array of eight booleans into four ints in the range zero to three.
     *
     * @param bits array of eight booleans.
     *
     * @return an array containing four ints in the range zero to three.
     */
    private static int[] bitsToInts(boolean[] bits) {

        assert bits.length == 8;
        int[] priorities = new int[4];

        priorities[0] = twoBitsValue(bits[0], bits[1]);
        priorities[1] = twoBitsValue(bits[2], bits[3]);
        priorities[2] = twoBitsValue(bits[4], bits[5]);
        priorities[3] = twoBitsValue(bits[6], bits[7]);

        return priorities;
    }

    /**
     * Converts two bits to a two bit value. The first bit is the least significant bit.
     */
    private static int twoBitsValue(boolean b0, boolean b1) {
        int to = 0;
        // The second bit carries weight 2 and the first carries weight 1, giving 0 to 3.
        if (b1) to = 2;
        if (b0) to++;

        return to;
    }

    public final void sendUpdate(Transaction l) {
        // Settings are sent under the sequence id, while the query uses the command id.
        OctetStringValue value = new OctetStringValue(writeTarget(), 433, 0);

        value.octets = packBytes(toInts(responder.getSlots()));
        l.add(value);
    }

    /**
     * Extracts int values from a slot config.
     */
    private static int[] toInts(PriorityEntry[] slots) {

        // Allocate a new array.
        int[] tableValues = new int[layoutSpec.slotCount];

        // Fail if the number of entries does not match the SlotConfig.
        if (slots.length != layoutSpec.slotCount) throw new InvalidDurationException();

        // Store the encoded value from each entry.
        for (int i = 0; i < layoutSpec.slotCount; i++) {
            tableValues[i] = slots[i].value;
        }

        return tableValues;
    }

    /**
     * Packs the priorities into bytes, four to a byte.
     */
    private byte[] packBytes(int[] priorities) {

        // Allocate an array for the bytes.
        byte[] bytes = new byte[16];

        // The 16 bytes hold 64 priorities. This is the inverse of unpackBytes only when slotCount
        // is 64.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = packByte(
                priorities[(i * 4) + 0],
                priorities[(i * 4) + 1],
                priorities[(i * 4) + 2],
                priorities[(i * 4) + 3]
            );
        }

        return bytes;
    }

    /**
     * Packs four two-bit priorities into a byte. The first priority takes the lowest bits.
     */
    private static byte packByte(int priority0, int priority1, int priority2, int priority3) {

        int byteSum = 0;
        // This is the inverse of unpackBytes. Priorities 0, 1, 2, 3 give 0 + 4 + 32 + 192 = 228.
        // Each priority must be 0 to 3, or it spills into the next field.
        byteSum += 1 * priority0;
        byteSum += 4 * priority1;
        byteSum += 16 * priority2;
        byteSum += 64 * priority3;

        assert byteSum <= 255;

        // Casting 228 gives -28. The bit pattern is what gets sent.
        return (byte) byteSum;
    }
}
