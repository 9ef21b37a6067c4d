/*
 * Holds two counter sets and two byte totals and merges many such objects into one sum. aggregate
 * adds each side's CounterSet and byte total separately, the getters read values and derived rates
 * from the inbound set, and the has-methods test one named counter against zero.
 */
package unnamed;

import java.text.DecimalFormat;

/**
 * Counters for two sides. Inbound feeds the get* methods and hasEntries, and outbound is read only
 * by hasExtra. Each side also has its own byte total, bytesA and bytesB.
 */
public final class TrafficCounters implements Aggregatable, PropertyStore {


    private CounterSet inbound = new CounterSet();
    private CounterSet outbound = new CounterSet();
    public long bytesA = 0;

    private long bytesB = 0;


    public TrafficCounters() {
    }

    /**
     * The argument order differs by side: bytesA follows flsRate, but bytesB comes before
     * remoteFlsRate.
     */
    public TrafficCounters(int usTotal, int usCount, int flsCount, int esCount, int sesCount, int flsTotal, double flsRate, long bytesA, int remoteUsTotal, int remoteUsCount, int remoteFlsCount, int remoteEsCount, int remoteSesCount, int remoteFlsTotal, long bytesB, double remoteFlsRate) {
        this.inbound.usTotal = usTotal;
        this.inbound.usCount = usCount;
        this.inbound.flsCount = flsCount;
        this.inbound.esCount = esCount;
        this.inbound.sesCount = sesCount;
        this.inbound.flsTotal = flsTotal;
        this.inbound.flsRate = flsRate;
        this.bytesA = bytesA;
        this.outbound.usTotal = remoteUsTotal;
        this.outbound.usCount = remoteUsCount;
        this.outbound.flsCount = remoteFlsCount;
        this.outbound.esCount = remoteEsCount;
        this.outbound.sesCount = remoteSesCount;
        this.outbound.flsTotal = remoteFlsTotal;
        this.outbound.flsRate = remoteFlsRate;
        this.bytesB = bytesB;
    }

    public final Aggregatable aggregate(Aggregatable[] parts) {
        int count;
        // Empty input gives null, and a single part is returned as it is, not copied into a new
        // object.
        if ((count = parts.length) < 1) {
            return null;
        } else if (count < 2) {
            return parts[0];
        } else {
            // Starts from zeroed counters; every part is cast to TrafficCounters, so a different
            // Aggregatable among two or more parts throws ClassCastException.
            TrafficCounters total = new TrafficCounters();

            for (int i = 0; i < count; ++i) {
                TrafficCounters part = (TrafficCounters) parts[i];
                // Each side is summed on its own; e.g. bytesA of 100 and 250 give 350, while
                // bytesB is added separately.
                total.bytesA += part.bytesA;
                total.bytesB += part.bytesB;
                total.inbound = total.inbound.add(part.inbound);
                total.outbound = total.outbound.add(part.outbound);
            }

            return total;
        }
    }


    public final DecimalFormat getFormatter() {
        // Formats come from CounterSet's static methods, not from this object's state.
        return CounterSet.formatter();
    }

    public final DecimalFormat getPercentFormatter() {
        return CounterSet.percentFormatter();
    }

    public final long getEsCount() {
        return this.inbound.esCount;
    }

    public final double getEsRate() {
        return this.inbound.esRate();
    }

    public final long getSesCount() {
        return this.inbound.sesCount;
    }

    public final double getSesRate() {
        return this.inbound.sesRate();
    }

    public final long getUsCount() {
        return this.inbound.usCount;
    }

    public final long getUsTotal() {
        return this.inbound.usTotal;
    }

    public final long getUsRate() {
        // The rate comes from CounterSet.usRate and is returned as a long, unlike the double ES
        // and SES rates.
        return this.inbound.usRate();
    }

    public final long getFlsCount() {
        return this.inbound.flsCount;
    }

    public final long getFlsTotal() {
        return this.inbound.flsTotal;
    }

    public final double getFlsRate() {
        // Returns the stored flsRate field rather than computing it through CounterSet like the
        // other rates.
        return this.inbound.flsRate;
    }

    /**
     * Accepts only "es", "ses", "us" and "fls". Any other name throws IllegalArgumentException.
     * A null name throws NullPointerException. "fls" tests bytesA, not
     * a count field.
     */
    public final boolean hasEntries(String metric) {
        if (metric.equals("es")) {
            return this.inbound.esCount > 0L;
        } else if (metric.equals("ses")) {
            return this.inbound.sesCount > 0L;
        } else if (metric.equals("us")) {
            return this.inbound.usCount > 0L;
        } else if (metric.equals("fls")) {
            return this.bytesA > 0L;
        } else {
            Preconditions.checkArgument(false, "Unknown metric " + metric);
            return false;
        }
    }

    /**
     * Same names and rules as hasEntries, applied to the outbound counters and bytesB.
     */
    public final boolean hasExtra(String metric) {
        if (metric.equals("es")) {
            return this.outbound.esCount > 0L;
        } else if (metric.equals("ses")) {
            return this.outbound.sesCount > 0L;
        } else if (metric.equals("us")) {
            return this.outbound.usCount > 0L;
        } else if (metric.equals("fls")) {
            return this.bytesB > 0L;
        } else {
            Preconditions.checkArgument(false, "Unknown metric " + metric);
            return false;
        }
    }
}
