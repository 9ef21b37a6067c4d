package unnamed;

import java.nio.ByteBuffer;
import java.text.DecimalFormat;

/**
 * The G.826 error counts of a radio link as the terminal packs them in object 189
 * (g826PackedData): errored blocks, errored, severely errored, background block errors, available
 * and unavailable seconds, and the frame rate, each a 4-byte big-endian integer.
 */
public final class StatsCounters {
    public long firstCount;
    public long errors;
    public long retries;
    private long backgroundErrors;
    public long hits;
    public long misses;
    public long total;
    private long frameRate;
    // Set on the difference of two samples when the terminal's counts went back (its counters restarted).
    public boolean restarted;

    public StatsCounters() {
    }

    public StatsCounters(byte[] packed) {
        ByteBuffer in = ByteBuffer.wrap(packed);
        firstCount = ByteUtil.toUnsignedLong(in.getInt());
        errors = ByteUtil.toUnsignedLong(in.getInt());
        retries = ByteUtil.toUnsignedLong(in.getInt());
        backgroundErrors = ByteUtil.toUnsignedLong(in.getInt());
        hits = ByteUtil.toUnsignedLong(in.getInt());
        misses = ByteUtil.toUnsignedLong(in.getInt());
        frameRate = ByteUtil.toUnsignedLong(in.getInt());
        total = hits + misses;
    }

    // The counts since the earlier sample; a sample whose counts went back counts from its own restart.
    public StatsCounters merge(StatsCounters earlier) {
        StatsCounters d = new StatsCounters();
        d.frameRate = frameRate;
        d.restarted = earlier != null && (firstCount < earlier.firstCount || errors < earlier.errors || retries < earlier.retries
                || backgroundErrors < earlier.backgroundErrors || hits < earlier.hits || misses < earlier.misses);
        StatsCounters base = earlier == null || d.restarted ? new StatsCounters() : earlier;
        d.firstCount = firstCount - base.firstCount;
        d.errors = errors - base.errors;
        d.retries = retries - base.retries;
        d.backgroundErrors = backgroundErrors - base.backgroundErrors;
        d.hits = hits - base.hits;
        d.misses = misses - base.misses;
        d.total = d.hits + d.misses;
        return d;
    }

    // Errored seconds ratio: errored seconds of the available seconds.
    public double rate() {
        return ratio(errors, hits);
    }

    // Severely errored seconds ratio.
    public double peak() {
        return ratio(retries, hits);
    }

    // Background block errors.
    public long latency() {
        return backgroundErrors;
    }

    // Background block error ratio: of the blocks sent in the available seconds that were not severely errored.
    public double average() {
        return ratio(backgroundErrors, (hits - retries) * frameRate);
    }

    private static double ratio(long count, long of) {
        return of <= 0 ? 0.0 : (double) count / of;
    }

    public static DecimalFormat createPrettyFormat() {
        return new DecimalFormat("#,##0");
    }
}
