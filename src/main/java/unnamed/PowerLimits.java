package unnamed;

import java.math.BigDecimal;

// The powers used in place of a capability power that could not be read.
public final class PowerLimits {
    public static final BigDecimal MINIMUM = new BigDecimal("0.0");
    public static final BigDecimal MAXIMUM = new BigDecimal("0.0");

    private PowerLimits() {
    }
}
