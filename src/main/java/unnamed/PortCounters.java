/*
 * Defines nineteen shared switch port counter descriptors (eleven receive-side, seven
 * transmit-side and one collision counter) and exposes them through SizedSource as one fixed-order
 * array. Each instance builds its own array in the constructor from references to the same static
 * CounterDef objects, so instances differ only in array identity. Most definitions carry PortRole
 * arrays that tag them with frame or error totals; the three that take a leading int pass no
 * roles. The first index and count reported to callers are constants and do not depend on the
 * array contents.
 */
package unnamed;

public final class PortCounters implements SizedSource {

    /**
     * Sized to exactly nineteen slots and filled completely by initCounters, so adding a
     * descriptor needs both a larger array and a new assignment, or the slot stays null or the
     * write throws ArrayIndexOutOfBoundsException.
     */
    private final CounterDef[] counters = new CounterDef[19];

    /**
     * Counts octets rather than frames and, like inFiltered and collisions, uses the constructor
     * form with a leading int and no PortRole array.
     */
    public static final CounterDef inBadOctets = new CounterDef(
            1,
            8, "Switch - In Bad Octets",
            "Total data octets received in frames with a\n"
                    + " \tinvalid FCS.", false, true);

    /**
     * Error counters pair RX_FRAMES with RX_ERRORS and RX_ERROR_TOTAL and pass true as the last
     * boolean, while the size buckets pass false and list RX_FRAMES alone.
     */
    public static final CounterDef inUndersizedFrames = new CounterDef(
            8, "Switch - In Undersized Frames",
            "Total frames received with a length of less\n"
                    + " \tthan 64 octets buts with a valid FCS.", false, true,
            new PortRole[] { PortRole.RX_FRAMES, PortRole.RX_ERRORS,
            PortRole.RX_ERROR_TOTAL });

    public static final CounterDef inFragments = new CounterDef(
            8, "Switch - In Fragments",
            "Total frames received with a length of less\n"
                    + " \tthan 64 octets and an invalid FCS.", false, true,
                    new PortRole[] { PortRole.RX_FRAMES, PortRole.RX_ERRORS,
            PortRole.RX_ERROR_TOTAL });

    /**
     * The six receive size buckets are contiguous, non-overlapping ranges (exactly 64, 65 to 127,
     * 128 to 255, 256 to 511, 512 to 1023, and 1024 up to MaxSize octets), each counting errored
     * frames too.
     */
    public static final CounterDef in64Octets = new CounterDef(
            8, "Switch - In 64 Octets",
            "Total frames received with a length of exactly\n"
                    + " \t64 octets, including those with errors.", false, false,
                    new PortRole[] { PortRole.RX_FRAMES });

    public static final CounterDef in127Octets = new CounterDef(
            8, "Switch - In 127 Octets",
            "Total frames received with a length of between\n"
                    + " \t65 and 127 octets inclusive, including those with\n"
                    + " \terrors.", false, false, new PortRole[] { PortRole.RX_FRAMES });

    public static final CounterDef in255Octets = new CounterDef(
            8, "Switch - In 255 Octets",
            "Total frames received with a length of between\n"
                    + " \t128 and 255 octets inclusive, including those with\n"
                    + " \terrors.", false, false, new PortRole[] { PortRole.RX_FRAMES });

    public static final CounterDef in511Octets = new CounterDef(
            8, "Switch - In 511 Octets",
            "Total frames received with a length of between\n"
                    + " \t256 and 511 octets inclusive, including those with\n"
                    + " \terrors.", false, false, new PortRole[] { PortRole.RX_FRAMES });

    public static final CounterDef in1023Octets = new CounterDef(
            8, "Switch - In 1023 Octets",
            "Total frames received with a length of between\n"
                    + " \t512 and 1023 octets inclusive, including those with\n"
                    + " \terrors.", false, false, new PortRole[] { PortRole.RX_FRAMES });

    public static final CounterDef inMaxsizeOctets = new CounterDef(
            8, "Switch - In Maxsize Octets",
            "Total frames received with a length of between\n"
                    + " \t1024 and MaxSize octets inclusive, including those\n"
                    + " \twith errors.", false, false, new PortRole[] { PortRole.RX_FRAMES });

    /**
     * Shares the three-role error set with the undersized and fragment counters, so all three are
     * tagged with the receive error total.
     */
    public static final CounterDef inJabber = new CounterDef(
            8, "Switch - In Jabber",
            "Total frames received with a length of more\n"
                    + " \tthan MaxSize octets but with an invalid FCS.",
                    false, true, new PortRole[] { PortRole.RX_FRAMES, PortRole.RX_ERRORS,
            PortRole.RX_ERROR_TOTAL });

    /**
     * The help text covers both the 802.1Q-disabled and 802.1Q-enabled cases in one string, and
     * the descriptor carries no PortRole array.
     */
    public static final CounterDef inFiltered = new CounterDef(
            11, 8, "Switch - In Filtered",
            "If 802.1Q is disabled on this port: Total valid\n"
                    + " \tframes received that are not forwarded to the\n"
                    + " \tdestination port. Valid frames discarded due to a\n"
                    + " \tlack of buffer space are not included.\n"
                    + " \t\n"
                    + " \tIf 802.1Q is enabled on this port: Total valid\n"
                    + " \tframes received (tagged or untagged) that were\n"
                    + " \tdiscarded due to a unknown VID(i.e., the frame's\n"
                    + " \tVID was not in the VTU.", false, true);

    /**
     * Tagged with TX_ERRORS and TX_ERROR_TOTAL; it is the only out-prefixed entry without
     * TX_FRAMES.
     */
    public static final CounterDef outFcsErrored = new CounterDef(
            8, "Switch - Out FCS Errored",
            "Total frames transimitted with an invalid FCS\n"
                    + " \t(Frame Check Sequence).", false, true, new PortRole[] {
                    PortRole.TX_ERRORS, PortRole.TX_ERROR_TOTAL });

    public static final CounterDef out64Octets = new CounterDef(
            8, "Switch - Out 64 Octets",
            "The total number of frames transmitted with a\n"
                    + " \tlength of exactly 64 octets, including those\n"
                    + " \twith errors.", false, false,
                    new PortRole[] { PortRole.TX_FRAMES });

    public static final CounterDef out127Octets = new CounterDef(
            8, "Switch - Out 127 Octets",
            "The total number of frames transmitted with a\n"
                    + " \tlength of between 65 and 127 octets inclusive,\n"
                    + " \tincluding those with errors.", false, false,
                    new PortRole[] { PortRole.TX_FRAMES });

    public static final CounterDef out255Octets = new CounterDef(
            8, "Switch - Out 255 Octets",
            "The total number of frames transmitted with a\n"
                    + " \tlength of between 128 and 255 octets inclusive,\n"
                    + " \tincluding those with errors.", false, false,
                    new PortRole[] { PortRole.TX_FRAMES });

    public static final CounterDef out511Octets = new CounterDef(
            8, "Switch - Out 511 Octets",
            "The total number of frames transmitted with a\n"
                    + " \tlength of between 256 and 511 octets inclusive,\n"
                    + " \tincluding those with errors.", false, false,
                    new PortRole[] { PortRole.TX_FRAMES });

    public static final CounterDef out1023Octets = new CounterDef(
            8, "Switch - Out 1023 Octets",
            "The total number of frames transmitted with a\n"
                    + " \tlength of between 512 and 1023 octets inclusive,\n"
                    + " \tincluding those with errors.", false, false,
                    new PortRole[] { PortRole.TX_FRAMES });

    /**
     * Unlike inMaxsizeOctets, the upper bound in this text is a fixed 1522 octets rather than
     * MaxSize.
     */
    public static final CounterDef outMaxOctets = new CounterDef(
            8, "Switch - Out Max Octets",
            "Total frames transmitted with a length of between\n"
                    + " \t1024 and 1522 octets inclusive, including those\n"
                    + " \twith errors.", false, false,
                    new PortRole[] { PortRole.TX_FRAMES });

    /**
     * With no PortRole array, collisions are not tagged with any frame or error total.
     */
    public static final CounterDef collisions = new CounterDef(
            19, 8, "Switch - Collisions",
            "Total number of collisions during the frame transmission.",
            false, true);

    /**
     * Every instance fills its own array, while the CounterDef objects it holds are shared
     * statics.
     */
    public PortCounters() {
        initCounters();
    }

    /**
     * Returns the live array, not a copy, so a caller writing into it changes what later callers
     * see.
     */
    public final CounterDef[] getStatObjects() {
        return counters;
    }

    /**
     * A constant, independent of how many counters the array holds.
     */
    public final int getFirstIndex() {
        return 152;
    }

    /**
     * Twice getFirstIndex: 2 × 152 = 304.
     */
    public final int getCount() {
        return 304;
    }

    /**
     * Slot order runs from receive bad octets through the receive size and error counters and
     * inFiltered, then the transmit counters, with collisions last; a position in getStatObjects
     * maps to a counter only through this order.
     */
    private void initCounters() {
        counters[0] = inBadOctets;
        counters[1] = inUndersizedFrames;
        counters[2] = inFragments;
        counters[3] = in64Octets;
        counters[4] = in127Octets;
        counters[5] = in255Octets;
        counters[6] = in511Octets;
        counters[7] = in1023Octets;
        counters[8] = inMaxsizeOctets;
        counters[9] = inJabber;
        counters[10] = inFiltered;
        counters[11] = outFcsErrored;
        counters[12] = out64Octets;
        counters[13] = out127Octets;
        counters[14] = out255Octets;
        counters[15] = out511Octets;
        counters[16] = out1023Octets;
        counters[17] = outMaxOctets;
        counters[18] = collisions;
    }
}
