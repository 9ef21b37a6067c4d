package unnamed;

import java.math.BigDecimal;

/**
 * Reads the Tx power limits of a radio's outdoor unit, in tenths of a dBm: an extended terminal
 * gives them as the capability of the ODU (423, 424), another as the setting's range (128, 127).
 */
public final class ThresholdHolderCommand extends ActionCommand {
    private final ThresholdPairCommandHolder holder;
    private final boolean extended;

    public ThresholdHolderCommand(String name, Bus bus, CommandKey key, boolean extended, ThresholdPairCommandHolder holder) {
        super(name, bus, key);
        Preconditions.requireNotNull(holder);
        this.holder = holder;
        this.extended = extended;
    }

    public final void reset(Transaction transaction) {
        transaction.add(new IntegerObject(readTarget(), extended ? 423 : 128, 0));
        transaction.add(new IntegerObject(readTarget(), extended ? 424 : 127, 0));
    }

    public final void apply(Object[] values) {
        BigDecimal lower = BigDecimal.valueOf(((IntegerObject) values[0]).value, 1);
        BigDecimal upper = BigDecimal.valueOf(((IntegerObject) values[1]).value, 1);
        if (lower.compareTo(upper) > 0) {
            reportFailure("Invalid Tx power range: " + lower + " to " + upper);
        } else {
            holder.setLimits(lower, upper);
        }
        finish();
    }
}
