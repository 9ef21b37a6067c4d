package unnamed;

import java.math.BigDecimal;

/**
 * A value in its source's units; amounts are equal when their numbers are.
 */
public final class Amount {
    public static final Amount ZERO = new Amount(BigDecimal.ZERO);

    public final BigDecimal number;

    public Amount(BigDecimal number) {
        Preconditions.requireNotNull(number);
        this.number = number;
    }

    public boolean equals(Object other) {
        return other instanceof Amount && number.compareTo(((Amount) other).number) == 0;
    }

    public int hashCode() {
        return number.stripTrailingZeros().hashCode();
    }

    public String toString() {
        return number.toString();
    }
}
