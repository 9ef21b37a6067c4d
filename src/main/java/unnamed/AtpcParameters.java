/*
 * Moves the ATPC settings of an AtpcModel to and from a device as ChannelMessages. reset queues
 * five reads, apply writes the five replies into the model, and sendUpdate queues writes of the
 * model's current values. Power and fade margin travel as integers in tenths: sendUpdate
 * multiplies by ten and apply divides by ten. apply clamps any rejected value into the model's
 * limits, reports the change, and ends with complete().
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class AtpcParameters extends ActionCommand {
    public AtpcParameters(String name, Bus plan, CommandKey binding, AtpcModel radio) {
        super(name, plan, binding);
        Preconditions.requireNotNull(radio);
        this.radio = radio;
    }

    public final void reset(Transaction emitter) {
        // This key order fixes the indices apply reads: 0 enable, 1 active, 2 minimum power,
        // 3 maximum power, 4 fade margin.
        emitter.add(new ChannelMessage(readTarget(), 130, 0));
        emitter.add(new ChannelMessage(readTarget(), 131, 0));
        emitter.add(new ChannelMessage(readTarget(), 135, 0));
        emitter.add(new ChannelMessage(readTarget(), 134, 0));
        emitter.add(new ChannelMessage(readTarget(), 132, 0));
    }

    /**
     * Writes the active flag, then minimum power, maximum power and fade margin, then key 133 with
     * value 1; the enable key 130 that reset reads is not written here. A power of 12.55 is sent
     * as 125: multiplying by ten gives 125.5, and longValue drops the fraction before the cast to
     * int.
     */
    public final void sendUpdate(Transaction emitter) {
        final BigDecimal ten = new BigDecimal(BigInteger.valueOf(10), 0);

        ChannelMessage message = new ChannelMessage(writeTarget(), 131, 0);
        message.value = ByteUtil.fromBoolean(radio.isAtpcActive());
        emitter.add(message);

        message = new ChannelMessage(writeTarget(), 135, 0);
        message.value = (int) radio.getMinPower().multiply(ten).longValue();
        emitter.add(message);

        message = new ChannelMessage(writeTarget(), 134, 0);
        message.value = (int) radio.getMaxPower().multiply(ten).longValue();
        emitter.add(message);

        message = new ChannelMessage(writeTarget(), 132, 0);
        message.value = (int) radio.getFadeMargin().multiply(ten).longValue();
        emitter.add(message);

        message = new ChannelMessage(writeTarget(), 133, 0);
        message.value = 1;
        emitter.add(message);

    }

    /**
     * obj must hold five ChannelMessages in the order listed by reset.
     */
    public final void apply(Object[] obj) {
        ChannelMessage message = (ChannelMessage) obj[0];

        // The enable flag from index 0 limits the active flag and is the last value written to the
        // model.
        final boolean active = ByteUtil.toBoolean(message.value);

        boolean targetActive = validateActive((ChannelMessage) obj[1], active);

        ChannelMessage maxPower = (ChannelMessage) obj[3];
        // Scale 1 reads the raw integer as tenths, which undoes sendUpdate's multiply: a raw value
        // of 125 becomes 12.5.
        BigDecimal radioMaxPwr = new BigDecimal(BigInteger.valueOf(maxPower.value), 1);

        ChannelMessage minPower = (ChannelMessage) obj[2];
        BigDecimal radioMinPwr = new BigDecimal(BigInteger.valueOf(minPower.value), 1);

        ChannelMessage fadeMargin = (ChannelMessage) obj[4];
        BigDecimal radioFadeMargin = new BigDecimal(BigInteger.valueOf(fadeMargin.value), 1);

        // Enable is forced on while the limits and the active flag are written, and is set to the
        // value read only at the end of apply.
        radio.setAtpcEnabled(true);

        // A minimum read below the one held is set first, so the maximum read is not checked against
        // the old one.
        final BigDecimal lowerMinPwr = radioMinPwr.max(radio.getMinPowerLowerLimit());
        // Example: held minimum 10.0, read minimum 2.0, lower limit 0.0, read maximum 5.0. The
        // minimum becomes 2.0 here, before the maximum is set to 5.0. A read minimum below the
        // lower limit is raised to that limit first.
        if (lowerMinPwr.compareTo(radio.getMinPower()) < 0) {
            radio.setMinPower(lowerMinPwr);
        }

        // Any exception from the setter leads to the clamped path. The retry is not guarded, so an
        // exception there leaves apply before complete().
        try {
            radio.setMaxPower(radioMaxPwr);
        } catch (Exception exception) {
            // Clamps into the range from the lower to the upper limit: a read of 300.0 with an
            // upper limit of 250.0 is set as 250.0 and reported as changed from 300.0.
            BigDecimal clampedMaxPwr = radioMaxPwr.min(radio.getMaxPowerUpperLimit());
            clampedMaxPwr = clampedMaxPwr.max(radio.getMaxPowerLowerLimit());
            reportInvalidValue("ATPC Maximum Power", radioMaxPwr.toString(), clampedMaxPwr.toString());
            radio.setMaxPower(clampedMaxPwr);
        }

        try {
            // Setting the full read minimum after the new maximum covers the case the early step
            // skips, a minimum that rose.
            radio.setMinPower(radioMinPwr);
        } catch (Exception exception) {
            BigDecimal clampedMinPwr = radioMinPwr.min(radio.getMinPowerUpperLimit());
            clampedMinPwr = clampedMinPwr.max(radio.getMinPowerLowerLimit());
            reportInvalidValue("ATPC Minimum Power", radioMinPwr.toString(), clampedMinPwr.toString());
            radio.setMinPower(clampedMinPwr);
        }

        // These values come from the constants, not from the device reply: high step 50.0, base
        // 0.0, low step 0.1.
        radio.setHighStep(STEP_HIGH);
        radio.setBaseValue(ZERO_VALUE);
        radio.setLowStep(STEP_LOW, 1);

        try {
            radio.setFadeMargin(radioFadeMargin);
        } catch (Exception exception) {
            BigDecimal clampedFadeMargin = radioFadeMargin.min(radio.getFadeMarginUpperLimit());
            clampedFadeMargin = clampedFadeMargin.max(radio.getFadeMarginLowerLimit());
            reportInvalidValue("ATPC Target Fade Margin", radioFadeMargin.toString(), clampedFadeMargin.toString());
            radio.setFadeMargin(clampedFadeMargin);
        }

        radio.setAtpcActive(targetActive);

        radio.setAtpcEnabled(active);
        complete();
    }

    /**
     * Active may only be true while enabled. Active with enable off is returned as false and
     * reported; any other pair is returned unchanged.
     */
    private boolean validateActive(ChannelMessage msg, boolean active) {
        boolean targetActive = ByteUtil.toBoolean(msg.value);
        if (targetActive && !active) {
            targetActive = false;
            reportInvalidValue("ATPC Active", "Active", "Inactive");
        }
        return targetActive;
    }

    private final AtpcModel radio;
    private static final BigDecimal STEP_HIGH = new BigDecimal(BigInteger.valueOf(500), 1);
    private static final BigDecimal ZERO_VALUE = new BigDecimal(BigInteger.valueOf(0), 1);
    private static final BigDecimal STEP_LOW = new BigDecimal(BigInteger.valueOf(1), 1);
}
