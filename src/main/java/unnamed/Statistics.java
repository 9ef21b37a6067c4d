/*
 * Holds sixteen long counters and two times for one segment. The constructor decodes them from a
 * byte block, toString prints them as fixed-width columns, and sumOf adds the segment at one
 * position across several lists.
 */
package unnamed;

public final class Statistics {
    private long bytesIn;
    private long bytesOut;
    private long packetsIn;
    private long packetsOut;
    private long errorsIn;
    private long errorsOut;
    private long dropsIn;
    private long dropsOut;
    private long retries;
    private long timeouts;
    private long resets;
    private long acks;
    private long naks;
    private long lossIn;
    private long lossOut;
    private long delayIn;
    private long startTime;
    private long endTime;

    /**
     * Reads sixteen 8-byte longs at offsets 0 to 120, then two 4-byte ints at 128 and 132, so the
     * block needs at least 136 bytes. The block order differs from the declaration order:
     * packetsIn is second, bytesOut third, and dropsIn fourth.
     */
    public Statistics(byte[] block) {
        int index = 0;

        ByteReader source = new ByteReader(block);
        bytesIn = source.readLong(index);
        index += 8;

        packetsIn = source.readLong(index);
        index += 8;

        bytesOut = source.readLong(index);
        index += 8;

        dropsIn = source.readLong(index);
        index += 8;

        packetsOut = source.readLong(index);
        index += 8;

        errorsIn = source.readLong(index);
        index += 8;

        errorsOut = source.readLong(index);
        index += 8;

        dropsOut = source.readLong(index);
        index += 8;

        retries = source.readLong(index);
        index += 8;

        timeouts = source.readLong(index);
        index += 8;

        resets = source.readLong(index);
        index += 8;

        acks = source.readLong(index);
        index += 8;

        naks = source.readLong(index);
        index += 8;

        lossIn = source.readLong(index);
        index += 8;

        lossOut = source.readLong(index);
        index += 8;

        delayIn = source.readLong(index);
        index += 8;

        // The long constant widens the product before multiplying, so it cannot overflow int. For
        // example, a read of 2 gives 180000.
        startTime = 90000L * source.readInt(index);
        index += 4;

        endTime = 90000L * source.readInt(index);
        index += 4;
    }

    /**
     * Every field starts at zero, which sumOf uses as the starting sum.
     */
    public Statistics() {
    }

    /**
     * Prints eighteen 12-character columns, 216 characters when no value is longer. retries,
     * resets and timeouts print in that order, unlike their order in the block.
     */
    public final String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append(padLeft(bytesIn, 12));
        buf.append(padLeft(bytesOut, 12));

        buf.append(padLeft(packetsIn, 12));
        buf.append(padLeft(packetsOut, 12));

        buf.append(padLeft(errorsIn, 12));
        buf.append(padLeft(errorsOut, 12));

        buf.append(padLeft(dropsIn, 12));
        buf.append(padLeft(dropsOut, 12));

        buf.append(padLeft(retries, 12));
        buf.append(padLeft(resets, 12));
        buf.append(padLeft(timeouts, 12));

        buf.append(padLeft(acks, 12));
        buf.append(padLeft(naks, 12));

        buf.append(padLeft(lossIn, 12));
        buf.append(padLeft(lossOut, 12));
        buf.append(padLeft(delayIn, 12));

        buf.append(padLeft(startTime, 12));
        buf.append(padLeft(endTime, 12));

        return buf.toString();
    }

    /**
     * Turns the value into decimal text and hands it to TextUtil.pad with a space fill.
     */
    private static String padLeft(long value, int length) {
        String text = new StringBuffer().append("").append(value).toString();
        return TextUtil.pad(text, length, ' ', true);
    }

    /**
     * Adds the segment at index from every list, field by field, times included. Each element must
     * be a SegmentList that has a segment at that index. An empty array gives all zeros.
     */
    public static Statistics sumOf(Mergeable[] lists, int index) {
        Statistics sum = new Statistics();

        for (int i = 0; i < lists.length; i++) {
            SegmentList segmentList = (SegmentList) lists[i];

            Statistics se = segmentList.getSegment(index);
            sum.resets += se.resets;
            sum.timeouts += se.timeouts;
            sum.retries += se.retries;
            sum.packetsIn += se.packetsIn;
            sum.dropsIn += se.dropsIn;
            sum.lossIn += se.lossIn;
            sum.lossOut += se.lossOut;
            sum.bytesOut += se.bytesOut;
            sum.dropsOut += se.dropsOut;
            sum.naks += se.naks;
            sum.bytesIn += se.bytesIn;
            sum.startTime += se.startTime;
            sum.errorsOut += se.errorsOut;
            sum.delayIn += se.delayIn;
            sum.errorsIn += se.errorsIn;
            sum.acks += se.acks;
            sum.packetsOut += se.packetsOut;
            sum.endTime += se.endTime;
        }

        return sum;
    }
}
