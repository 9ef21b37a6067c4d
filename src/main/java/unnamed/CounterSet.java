package unnamed;

import java.text.DecimalFormat;

// The G.826 counts of one direction of a link: available and unavailable seconds, errored
// and severely errored seconds, errored and background errored blocks, and the background block
// error ratio.
public final class CounterSet {
    public long usTotal;
    public long usCount;
    public long flsCount;
    public long esCount;
    public long sesCount;
    public long flsTotal;
    public double flsRate;

    public static DecimalFormat formatter() {
        return new DecimalFormat("0.000000");
    }

    public static DecimalFormat percentFormatter() {
        return new DecimalFormat("0.00E0");
    }

    // The sum of both; the ratio is averaged by available seconds.
    public CounterSet add(CounterSet other) {
        CounterSet sum = new CounterSet();
        sum.usTotal = usTotal + other.usTotal;
        sum.usCount = usCount + other.usCount;
        sum.flsCount = flsCount + other.flsCount;
        sum.esCount = esCount + other.esCount;
        sum.sesCount = sesCount + other.sesCount;
        sum.flsTotal = flsTotal + other.flsTotal;
        sum.flsRate = sum.usTotal == 0 ? 0D : (flsRate * usTotal + other.flsRate * other.usTotal) / sum.usTotal;
        return sum;
    }

    // Errored seconds per available second; 0 without available seconds.
    public double esRate() {
        return usTotal == 0 ? 0D : (double) esCount / usTotal;
    }

    public double sesRate() {
        return usTotal == 0 ? 0D : (double) sesCount / usTotal;
    }

    // All seconds counted: available and unavailable.
    public long usRate() {
        return usTotal + usCount;
    }
}
