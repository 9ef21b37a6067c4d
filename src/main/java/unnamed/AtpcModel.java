package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;

// The ATPC settings of a radio: enabled and active, the Tx power range it works in, and the target
// fade margin. The power range lies within the radio's Tx power limits, the minimum below the maximum.
public final class AtpcModel extends StatefulTableModel {
    private final OduPresenceModel presence;
    private final TxPower txPower;
    private final BigDecimalRange fadeMargin = new BigDecimalRange(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ONE, 0, true);
    private BigDecimal minPower = BigDecimal.ZERO;
    private BigDecimal maxPower = BigDecimal.ZERO;
    private boolean enabled;
    private boolean on;
    // Read by ProtectionChannelPanel: true while a screen shows the model.
    boolean active;

    public AtpcModel(ViewContext context, OduPresenceModel presence, TxPower txPower) {
        super(context);
        Preconditions.requireNotNull(presence, txPower);
        this.presence = presence;
        this.txPower = txPower;
        addDependency(presence, true);
        addDependency(txPower, true);
    }

    public boolean isAvailable() {
        return super.isAvailable() && presence.isPresent();
    }

    public boolean isAtpcEnabled() {
        return enabled;
    }

    public void setAtpcEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyChanged(true);
    }

    public boolean isAtpcActive() {
        return on;
    }

    public void setAtpcActive(boolean active) {
        on = active;
        notifyChanged(true);
    }

    public void onActivate() {
        active = true;
    }

    public void onDeactivate() {
        active = false;
    }

    public BigDecimal getMaxPower() {
        return maxPower;
    }

    public BigDecimal getMaxPowerLowerLimit() {
        return txPower.getMinTxPower().max(minPower);
    }

    public BigDecimal getMaxPowerUpperLimit() {
        return txPower.getMaxTxPower();
    }

    // Throws IllegalArgumentException for a value outside its limits.
    public void setMaxPower(BigDecimal power) {
        checkWithin(power, getMaxPowerLowerLimit(), getMaxPowerUpperLimit());
        maxPower = power;
        notifyChanged(true);
    }

    public BigDecimal getMinPower() {
        return minPower;
    }

    public BigDecimal getMinPowerLowerLimit() {
        return txPower.getMinTxPower();
    }

    public BigDecimal getMinPowerUpperLimit() {
        return maxPower;
    }

    public void setMinPower(BigDecimal power) {
        checkWithin(power, getMinPowerLowerLimit(), getMinPowerUpperLimit());
        minPower = power;
        notifyChanged(true);
    }

    public BigDecimal getFadeMargin() {
        return fadeMargin.current;
    }

    public BigDecimal getFadeMarginLowerLimit() {
        return fadeMargin.lower;
    }

    public BigDecimal getFadeMarginUpperLimit() {
        return fadeMargin.upper;
    }

    public void setFadeMargin(BigDecimal margin) {
        checkWithin(margin, fadeMargin.lower, fadeMargin.upper);
        fadeMargin.setCurrent(margin);
        notifyChanged(true);
    }

    // The fade margin's upper limit.
    public void setHighStep(BigDecimal upper) {
        fadeMargin.setUpper(upper);
    }

    // The fade margin's lower limit.
    public void setBaseValue(BigDecimal lower) {
        fadeMargin.setLower(lower);
    }

    // The fade margin's step, and the decimals it is set with.
    public void setLowStep(BigDecimal step, int scale) {
        fadeMargin.setStepSize(step, scale);
    }

    // The names ProtectionChannelPanel reads the settings by. Enabled: the radio offers ATPC; its flag:
    // ATPC is on. The value is the target fade margin; min and max the power range, from start to end.
    public boolean isEnabledFlag() {
        return enabled;
    }

    public boolean isAtpcFlag() {
        return on;
    }

    public void setEnabled(boolean on) {
        setAtpcActive(on);
    }

    public DecimalFormat getAtpcFormatValue() {
        return new DecimalFormat("0.0");
    }

    public BigDecimal getValue() {
        return getFadeMargin();
    }

    public void setValue(BigDecimal margin) {
        setFadeMargin(margin);
    }

    public BigDecimal getMinValue() {
        return minPower;
    }

    public void setMinValue(BigDecimal power) {
        setMinPower(power);
    }

    public BigDecimal getMaxValue() {
        return maxPower;
    }

    public void setMaxValue(BigDecimal power) {
        setMaxPower(power);
    }

    public BigDecimal getStartValue() {
        return getMinPowerLowerLimit();
    }

    public BigDecimal getEndValue() {
        return getMaxPowerUpperLimit();
    }

    // The width of the power range.
    public BigDecimal getRangeValue() {
        return maxPower.subtract(minPower);
    }

    public DecimalFormat getRangeFormat() {
        return new DecimalFormat("0.0");
    }

    // The Tx power the radio is set to.
    public BigDecimal getLevelValue() {
        return txPower.getTxPower();
    }

    public BigDecimal getTargetValue() {
        return getFadeMargin();
    }

    // The fade margin's upper limit, lower limit and step.
    public BigDecimal getLimitValue() {
        return fadeMargin.upper;
    }

    public BigDecimal getOffsetValue() {
        return fadeMargin.lower;
    }

    public BigDecimal getListValue() {
        return fadeMargin.stepSize;
    }

    private static void checkWithin(BigDecimal value, BigDecimal lower, BigDecimal upper) {
        Preconditions.requireNotNull(value);
        Preconditions.checkArgument(value.compareTo(lower) >= 0 && value.compareTo(upper) <= 0,
                value + " is outside " + lower + " to " + upper);
    }
}
