package unnamed;

import java.math.BigDecimal;

public final class DecimalAccumulator extends AbstractAccumulator {
   public DecimalAccumulator(BigDecimal initial, BigDecimal total, BigDecimal remaining, int scale, boolean strict) {
      this.initialize(initial, total, remaining, scale, strict);
   }

   /**
    * Moves the amount from remaining to total. Total 10, remaining 5 and amount 2 give 12 and 3.
    */
   public final void addAmount(BigDecimal amount) {
      this.setTotal(this.total.add(amount));
      this.setRemaining(this.remaining.subtract(amount));
   }
}
