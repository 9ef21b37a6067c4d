/*
 * Declares an observable, displayable decimal setting: range, default, step, threshold, current,
 * low, high and unit values, plus auto-negotiate, locked and fixed-speed flags. Of these, only the
 * minimum, default, current and auto-negotiate values can be set.
 */
package unnamed;

import java.math.BigDecimal;

public interface DecimalSettings extends Observable, Displayable {

  boolean isAutoNegotiate();

  boolean isLocked();

  void setAutoNegotiate(boolean auto);

  boolean isSpeedFixed();

  void setMinimum(BigDecimal min);

  BigDecimal getMaximum();

  BigDecimal getMinimum();

  BigDecimal getDefault();

  void setDefault(BigDecimal v);

  BigDecimal getStep();

  BigDecimal getThreshold();

  BigDecimal getCurrent();

  void setCurrent(BigDecimal v);

  BigDecimal getLow();

  BigDecimal getHigh();

  BigDecimal getUnit();
}
