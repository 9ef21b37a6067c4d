package unnamed;

import java.math.BigDecimal;

// A BigDecimal value with its bounds and step; a value outside the bounds is refused.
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
        if (value.compareTo(lower) < 0 || value.compareTo(upper) > 0) {
            throw new IllegalArgumentException(value + " is outside " + lower + ".." + upper);
        }
        current = value;
    }

    public void setLower(BigDecimal lower) {
        Preconditions.requireNotNull(lower);
        this.lower = lower;
        // A value the new bounds leave out is moved to the nearest bound.
        current = current.max(lower);
    }

    public void setUpper(BigDecimal upper) {
        Preconditions.requireNotNull(upper);
        this.upper = upper;
        current = current.min(upper);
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
