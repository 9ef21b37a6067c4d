/*
 * Reads Tx minimum, Tx maximum and a band code from integer objects 118, 119 and 138 and adds them
 * as one band entry to the BandTable. reset clears the table before queuing the reads, so each
 * apply rebuilds it from nothing. sendUpdate writes nothing.
 */
package unnamed;

import java.math.BigDecimal;

public final class TxRxBandCommand extends ActionCommand {
  private final BandTable calibration;

  public TxRxBandCommand(String subsystem, Bus bus, CommandKey key, BandTable calibration) {
    super(subsystem, bus, key);

    Preconditions.requireNotNull(calibration);

    this.calibration = calibration;
  }

  public final void reset(Transaction transaction) {
    calibration.clear();

    transaction.add(new IntegerObject(readTarget(), 118, 0));
    transaction.add(new IntegerObject(readTarget(), 119, 0));
    transaction.add(new IntegerObject(readTarget(), 138, 0));
  }

  public final void sendUpdate(Transaction transaction) {
  }

  public final void apply(Object[] objects) {
    IntegerObject txMin = (IntegerObject) objects[0];
    BigDecimal txMinimum = ByteUtil.fromThousandths(txMin.value);
    IntegerObject txMax = (IntegerObject) objects[1];
    BigDecimal txMaximum = ByteUtil.fromThousandths(txMax.value);
    IntegerObject bandValue = (IntegerObject) objects[2];
    Band band;

    try {
      // The code passes through ByteUtil.toUnsigned before decoding. Any exception falls back to
      // Band.HIGH and reports the raw value.
      band = Band.fromCode(ByteUtil.toUnsigned(bandValue.value));
    } catch (Exception ex) {
      band = Band.HIGH;

      reportInvalidValue("ODU Tx Band", new StringBuffer().append("Unknown (").append(bandValue.value).append(")").toString(), band.name);
    }

    try {
      // The maximum is passed before the minimum. A rejected range is reported as a failure, but
      // apply does not stop early, and finish still runs.
      calibration.addBand(band, txMaximum, txMinimum);
    } catch (Exception ex) {
      reportFailure(new StringBuffer().append("Invalid Frequency range settings: ").append(ex).toString());
    }

    finish();
  }
}
