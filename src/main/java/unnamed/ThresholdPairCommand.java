/*
 * Reads a threshold pair from codes 122 and 123, converts each with ByteUtil.fromThousandths and
 * stores them in a ThresholdModel.
 */
package unnamed;

import java.math.BigDecimal;

public final class ThresholdPairCommand extends ActionCommand {
    private final ThresholdModel thresholds;

    public ThresholdPairCommand(String name, Bus bus, CommandKey commandKey, ThresholdModel oduOptionFloatThresholdPair) {
        super(name, bus, commandKey);
        Preconditions.requireNotNull(oduOptionFloatThresholdPair);
        thresholds = oduOptionFloatThresholdPair;
    }

    public final void reset(Transaction transaction) {
        transaction.add(new IntegerObject(readTarget(), 122, 0));
        transaction.add(new IntegerObject(readTarget(), 123, 0));
    }

    public final void apply(Object[] messages) {
        // The first reply, from code 122, is the high limit and the second, from 123, is the low
        // limit. Low is set first, and each setter fires its own change.
        final BigDecimal high = ByteUtil.fromThousandths(((IntegerObject) messages[0]).value);
        final BigDecimal low = ByteUtil.fromThousandths(((IntegerObject) messages[1]).value);
        thresholds.setLowLimit(low);
        thresholds.setHighLimit(high);
        complete();
    }
}
