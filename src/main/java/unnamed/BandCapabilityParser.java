/*
 * Requests a band's transmit limits, and in extended mode also its spacing limits, and records
 * each reply row in a BandTable. reset clears the table before writing the request fields, while
 * resend writes the same fields without clearing. apply then converts each reply's thousandths
 * into BigDecimals and passes them on.
 */
package unnamed;

import java.math.BigDecimal;

public final class BandCapabilityParser extends ActionCommand {

  private final BandTable bandSource;
  private final boolean extended;

  public BandCapabilityParser(String name, Bus bus, CommandKey commandKey, BandTable callback, boolean extended) {
    super(name, bus, commandKey);
    Preconditions.requireNotNull(callback);
    this.bandSource = callback;
    this.extended = extended;
  }

  public final void reset(Transaction txn) {
    setRequestMode(2);
    bandSource.clear();
    writeBandFields(txn);
  }

  public final void resend(Transaction txn) {
    writeBandFields(txn);
  }

  private void writeBandFields(Transaction txn) {
    // Five fields are requested in extended mode and three otherwise; apply reads indexes 3 and 4
    // only under the same flag.
    txn.add(new IntegerObject(readTarget(), 576, 0));
    txn.add(new IntegerObject(readTarget(), 577, 0));
    txn.add(new IntegerObject(readTarget(), 578, 0));
    if (extended) {
      txn.add(new IntegerObject(readTarget(), 600, 0));
      txn.add(new IntegerObject(readTarget(), 601, 0));
    }
  }

  public final void sendUpdate(Transaction txn) {

  }

  public final void apply(Object[] params) {
    // A band code that Band.fromCode rejects ends the command quietly, with no failure reported.
    final Band band = parseBand((IntegerObject)params[0]);
    if (band == null) {
      finish();
      return;
    }

    BigDecimal txMin = ByteUtil.fromThousandths(((IntegerObject)params[1]).value);
    BigDecimal txMax = ByteUtil.fromThousandths(((IntegerObject)params[2]).value);

    try {
      if (extended) {
        BigDecimal spacingMin = ByteUtil.fromThousandths(((IntegerObject)params[3]).value);
        BigDecimal spacingMax = ByteUtil.fromThousandths(((IntegerObject)params[4]).value);
        bandSource.addBandDetailed(band, txMin, txMax, spacingMin, spacingMax);
      } else {
        bandSource.addBand(band, txMin, txMax);
      }
    } catch (Exception e) {
      // Any exception from the table is reported once and ends the command; the success path does
      // not call finish here.
      reportFailure("Invalid band capabilities found.");
      finish();
    }

  }

  private static Band parseBand(IntegerObject o) {
    Band out;
    try {
      out = Band.fromCode(o.value);
    } catch (Exception e) {
      out = null;
    }
    return out;
  }
}
