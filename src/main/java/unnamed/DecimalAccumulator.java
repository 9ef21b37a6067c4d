package unnamed;

import java.math.BigDecimal;

public final class DecimalAccumulator extends BigDecimalRange {
   public DecimalAccumulator(BigDecimal initial, BigDecimal total, BigDecimal remaining, int scale, boolean strict) {
      this.initialize(initial, total, remaining, scale, strict);
   }

   /**
    * Holds a value outside the bounds too: its owner checks it with isValid.
    */
   public final void setCurrent(BigDecimal value) {
      Preconditions.requireNotNull(value);
      this.current = value;
   }

   /**
    * Narrows the range by the amount at each end. Lower 10, upper 15 and amount 2 give 12 and 13.
    */
   public final void addAmount(BigDecimal amount) {
      this.setLower(this.lower.add(amount));
      this.setUpper(this.upper.subtract(amount));
   }
}
