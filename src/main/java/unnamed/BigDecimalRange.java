package unnamed;

import java.math.BigDecimal;

// A BigDecimal value with its bounds and step; the value is valid while it lies within the bounds.
public class BigDecimalRange {
    public BigDecimal current;
    public BigDecimal lower;
    public BigDecimal upper;
    public BigDecimal stepSize;
    private int scale;
    // When set, values with more decimals than the scale are rejected.
    private boolean strict;

    protected BigDecimalRange() {
    }

    public BigDecimalRange(BigDecimal lower, BigDecimal upper, BigDecimal stepSize, int scale, boolean strict) {
        initialize(lower, upper, stepSize, scale, strict);
    }

    protected final void initialize(BigDecimal lower, BigDecimal upper, BigDecimal stepSize, int scale, boolean strict) {
        Preconditions.requireNotNull(lower, upper, stepSize);
        this.lower = lower;
        this.upper = upper;
        this.stepSize = stepSize;
        this.scale = scale;
        this.strict = strict;
        current = lower;
    }

    public void setCurrent(BigDecimal value) {
        Preconditions.requireNotNull(value);
        if (strict && value.stripTrailingZeros().scale() > scale) {
            throw new IllegalArgumentException(value + " has more than " + scale + " decimals");
        }
        current = value;
    }

    public void setLower(BigDecimal lower) {
        Preconditions.requireNotNull(lower);
        this.lower = lower;
    }

    public void setUpper(BigDecimal upper) {
        Preconditions.requireNotNull(upper);
        this.upper = upper;
    }

    public void setStepSize(BigDecimal stepSize, int scale) {
        Preconditions.requireNotNull(stepSize);
        this.stepSize = stepSize;
        this.scale = scale;
    }

    public boolean isValid() {
        return current.compareTo(lower) >= 0 && current.compareTo(upper) <= 0;
    }

    public boolean isOrdered() {
        return lower.compareTo(upper) <= 0;
    }

    public String toString() {
        return current + " in " + lower + ".." + upper + " step " + stepSize;
    }
}
