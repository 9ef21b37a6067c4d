package unnamed;

import java.math.BigDecimal;

/**
 * The values a number cell takes: from a minimum to a maximum in steps.
 */
public final class NumberRange {
    public final BigDecimal minimum;
    public final BigDecimal maximum;
    public final BigDecimal step;
    public final int type;
    public final boolean inclusive;

    public NumberRange(BigDecimal minimum, BigDecimal maximum, BigDecimal step, int type, boolean inclusive) {
        Preconditions.requireNotNull(minimum, maximum, step);
        this.minimum = minimum;
        this.maximum = maximum;
        this.step = step;
        this.type = type;
        this.inclusive = inclusive;
    }
}
