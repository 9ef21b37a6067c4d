/*
 * Polls a device table through a Controller and keeps its rows as SampleEntry objects, each
 * holding a parsed Calibration and a flag. addColumns starts a pass by emptying pending and
 * requesting an octet-string column and an integer column; addRow parses one reply row, and
 * finishRows publishes the pass, firing a change only if the rows differ. refresh and reset start
 * and stop the controller.
 */
package unnamed;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows collect in pending and replace current only in finishRows, so readers see one complete table at
 * a time.
 */
public final class SampleTable extends ActivatableModule implements Pollable, Resettable {

  private final Controller store;
  private List current = new ArrayList();
  private List pending = new ArrayList();

  public SampleTable(Bus bus, CommandKey commandKey, ViewContext ls) {
    super(ls);
    store = new Controller(this, receiver, bus, commandKey);
  }

  public final Calibration getCalibration(int index) {
    return entryAt(index).calibration;
  }

  public final boolean isFlagAt(int index) {
    return entryAt(index).flag;
  }

  /**
   * Reads the published rows only; an index outside 0..size()-1 throws from List.get.
   */
  private SampleEntry entryAt(int index) {
    return (SampleEntry)current.get(index);
  }

  public final int size() {
    return current.size();
  }

  public final void addColumns(Transaction txn) {
    pending.clear();
    txn.add(new OctetStringValue(store.getAddress(), 62, 0));
    txn.add(new IntegerObject(store.getAddress(), 52, 0));
  }

  /**
   * A record that cannot be parsed, for instance one shorter than 44 bytes, is stored as a default
   * Calibration, and a flag that cannot be converted counts as true, so a bad row still yields one
   * entry.
   */
  public final void addRow(Object[] values) {
    OctetStringValue buf = (OctetStringValue)values[0];
    final byte[] malStr = buf.octets;

    Calibration calibration;
    try {
      calibration = parseRecord(malStr);
    } catch (Exception e) {
      assert(false);
      calibration = new Calibration();
    }

    IntegerObject flagObj = (IntegerObject)values[1];
    boolean flag;
    try {
      flag = ByteUtil.toBoolean(flagObj.value);
    } catch (Exception e) {
      flag = true;
    }

    
    final Calibration calibration2 = calibration;
    final boolean flag2 = flag;
    pending.add(new SampleEntry(calibration2, flag2));
  }

  public final void finishRows() {

    // The comparison runs before the swap and uses List.equals, element by element through
    // SampleEntry.equals, so an identical pass marks the data received but fires nothing.
    boolean changed = hasChanged();

    current = pending;
    pending = new ArrayList();
    markReceived();

    if (changed) {
      fireChanged();
    }
  }

  private boolean hasChanged() {
    if (!current.equals(pending)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Reads 44 bytes at fixed offsets: two 8-byte fields at 0 and 8, then seven 4-byte fields from
   * 16 to 40; any bytes after that are ignored. The BigInteger fields are signed big-endian two's
   * complement, so eight 0xFF bytes give -1; the other fields go through ByteUtil.readUnsigned.
   */
  private static Calibration parseRecord(byte[] data) {
    final int INT_SIZE = 4;
    final int LONG_SIZE = 8;

    byte[] buf4 = new byte[INT_SIZE];
    byte[] buf8 = new byte[LONG_SIZE];

    int loc = 0;

    System.arraycopy(data, loc, buf8, 0, LONG_SIZE);
    loc += LONG_SIZE;
    long jmp = (new BigInteger(buf8)).longValue();

    System.arraycopy(data, loc, buf8, 0, LONG_SIZE);
    loc += LONG_SIZE;
    double lte = (new BigInteger(buf8)).longValue() * 10E-15;

    System.arraycopy(data, loc, buf4, 0, INT_SIZE);
    loc += INT_SIZE;
    long snSlope = ByteUtil.readUnsigned(buf4);

    System.arraycopy(data, loc, buf4, 0, INT_SIZE);
    loc += INT_SIZE;
    double snValue = (new BigInteger(buf4)).longValue() * 10E-8;

    System.arraycopy(data, loc, buf4, 0, INT_SIZE);
    loc += INT_SIZE;
    long modSlope = ByteUtil.readUnsigned(buf4);

    System.arraycopy(data, loc, buf4, 0, INT_SIZE);
    loc += INT_SIZE;
    double modValue = (new BigInteger(buf4)).longValue() * 10E-8;

    System.arraycopy(data, loc, buf4, 0, INT_SIZE);
    loc += INT_SIZE;
    long maxPower = ByteUtil.readUnsigned(buf4);

    System.arraycopy(data, loc, buf4, 0, INT_SIZE);
    loc += INT_SIZE;
    long minModPower = ByteUtil.readUnsigned(buf4);

    System.arraycopy(data, loc, buf4, 0, INT_SIZE);
    loc += INT_SIZE;
    long minSnPower = ByteUtil.readUnsigned(buf4);

    Calibration out;
    (out = new Calibration()).jmp = jmp;
    out.lte = lte;
    out.snSlope = snSlope;
    out.snValue = snValue;
    out.modSlope = modSlope;
    out.modValue = modValue;
    out.maxPower = maxPower;
    out.minModPower = minModPower;
    out.minSnPower = minSnPower;
    return out;
  }

  /**
   * Equality covers both the flag and the calibration, and hashCode combines the same two, so
   * finishRows can compare passes element by element.
   */
  public final static class SampleEntry {
    public Calibration calibration;
    public boolean flag;

    SampleEntry(Calibration calibration, boolean flag) {
      Preconditions.requireNotNull(calibration);
      this.calibration = calibration;
      this.flag = flag;
    }

    public final boolean equals(Object obj) {
      if (this == obj) return true;
      if (!(obj instanceof SampleEntry)) return false;

      final SampleEntry sampleEntry = (SampleEntry)obj;

      if (flag != sampleEntry.flag) return false;
      if (!calibration.equals(sampleEntry.calibration)) return false;

      return true;
    }

    public final int hashCode() {
      int result;
      result = calibration.hashCode();
      result = 29 * result + (flag ? 1 : 0);
      return result;
    }
  }

  public final void setChannel(int channel) {
    store.setRetryCount(retryCount);
  }

  public final void setFlag(boolean p) {
    store.fastMode = p;
  }

  public final void refresh() {
    store.start();
  }

  public final void reset() {
    store.stop();
  }

  public final void onStart() {
  }
}
