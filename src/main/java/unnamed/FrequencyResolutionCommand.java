/*
 * Syncs frequency resolution, Tx/Rx spacing, Tx frequency and Rx frequency through integer objects
 * 117, 121, 116 and 120. reset queues reads in that order, so apply receives them as objects 0 to
 * 3. sendUpdate writes only the last three; the resolution is read but never written. apply stores
 * the resolution first, checks the settings for a validation error, and then stores the
 * frequencies, replacing any out-of-range value with its minimum.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class FrequencyResolutionCommand extends ActionCommand {
  private final RadioChannelSettings frequencyInfo;

  /**
   * Unscaled value 25 at scale 3, that is 0.025. This is the fallback when the device's resolution
   * is rejected.
   */
  private final BigDecimal resolution = new BigDecimal(BigInteger.valueOf(25), 3);

  public FrequencyResolutionCommand(String subsystem, Bus bus, CommandKey key, RadioChannelSettings settings) {
    super(subsystem, bus, key);

    Preconditions.requireNotNull(settings);

    this.frequencyInfo = settings;
  }

  public final void reset(Transaction transaction) {
    transaction.add(new IntegerObject(readTarget(), 117, 0));
    transaction.add(new IntegerObject(readTarget(), 121, 0));
    transaction.add(new IntegerObject(readTarget(), 116, 0));
    transaction.add(new IntegerObject(readTarget(), 120, 0));
  }

  public final void sendUpdate(Transaction transaction) {
    // Despite its name, this value multiplies: a Tx frequency of 18.0125 becomes 18012.5, and
    // longValue truncates that to 18012. The int cast keeps only the low 32 bits, so a product
    // above Integer.MAX_VALUE wraps.
    BigDecimal divisor = new BigDecimal(BigInteger.valueOf(1000), 0);
    IntegerObject spacing;

    spacing = new IntegerObject(writeTarget(), 121, 0);
    spacing.value = (int) frequencyInfo.getSpacing().multiply(divisor).longValue();

    transaction.add(spacing);

    IntegerObject txFrequency;

    txFrequency = new IntegerObject(writeTarget(), 116, 0);
    txFrequency.value = (int) frequencyInfo.getTxFrequency().multiply(divisor).longValue();

    transaction.add(txFrequency);

    IntegerObject rxFrequency;

    rxFrequency = new IntegerObject(writeTarget(), 120, 0);
    rxFrequency.value = (int) frequencyInfo.getRxFrequency().multiply(divisor).longValue();

    transaction.add(rxFrequency);
  }

  public final void apply(Object[] objects) {
    BigDecimal newResolution = ByteUtil.fromThousandths(((IntegerObject) objects[0]).value);
    BigDecimal spacing = ByteUtil.fromThousandths(((IntegerObject) objects[1]).value);
    BigDecimal txFrequency = ByteUtil.fromThousandths(((IntegerObject) objects[2]).value);
    BigDecimal rxFrequency = ByteUtil.fromThousandths(((IntegerObject) objects[3]).value);

    try {
      // An IllegalStateException aborts the whole apply. Any other exception reports the value and
      // falls back to 0.025.
      frequencyInfo.setSpacingOffset(newResolution, 3);
    } catch (IllegalStateException ex) {
      reportFailure(describeError(ex));
      finish();

      return;
    } catch (Exception ex) {
      reportInvalidValue("Frequency Resolution", newResolution.toString(), resolution.toString());

      frequencyInfo.setSpacingOffset(resolution, 3);
    }

    String details;

    // A validation error stops here, before any frequency is stored.
    if ((details = frequencyInfo.getValidationError()) != null) {
      reportFailure(details);
      finish();

      return;
    }

    // All three values are stored before any range check, so each check sees the values just read.
    frequencyInfo.setTxFrequency(txFrequency);
    frequencyInfo.setSpacing(spacing);
    frequencyInfo.setRxFrequency(rxFrequency);

    // Spacing is corrected before the Tx and Rx checks run. Each invalid value is replaced by its
    // minimum and reported.
    if (!frequencyInfo.isSpacingValid()) {
      BigDecimal adjustedSpacing = frequencyInfo.getSpacingMinimum();

      reportInvalidValue("Tx/Rx Spacing", spacing.toString(), adjustedSpacing.toString());

      frequencyInfo.setSpacing(adjustedSpacing);
    }

    if (!frequencyInfo.isTxRangeValid()) {
      BigDecimal adjustedTx = frequencyInfo.getTxMinimum();

      reportInvalidValue("Tx Frequency", txFrequency.toString(), adjustedTx.toString());

      frequencyInfo.setTxFrequency(adjustedTx);
    }

    if (!frequencyInfo.isRxRangeValid()) {
      BigDecimal adjustedRx = frequencyInfo.getRxMinimum();

      reportInvalidValue("Rx Frequency", rxFrequency.toString(), adjustedRx.toString());

      frequencyInfo.setRxFrequency(adjustedRx);
    }

    finish();
  }

  private static String[] describeError(IllegalStateException ex) {
    return new String[] { "Software failure:", new StringBuffer().append("Invalid frequency calibration - ").append(ex.getMessage()).append("").toString(), "Cannot interpret the settings." };
  }
}
