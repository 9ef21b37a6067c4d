/*
 * Holds a radio's transmit frequency, receive frequency and tx/rx spacing, each as a
 * DecimalAccumulator with a current value and lower and upper bounds, and keeps rx equal to tx
 * plus spacing whenever one of them is set. The bounds come from the BandTable for the band chosen
 * in the ChannelSelector, with tx and rx shifted by half the readback bandwidth; ensureComputed
 * rebuilds them lazily after invalidateCache. A second cache, guarded by bandsComputed, holds the
 * sorted spacing choices from the BandCalibrator. Reads wait until the ODU, its bands, calibration
 * and limits are known.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RadioChannelSettings extends StatefulTableModel implements Tunable, Configurable {

  private final BandCalibrator configSource;
  private final BandTable limits;
  private final OduPresenceModel statusProvider;
  private final ReadbackSource readbackSource;
  private final ChannelSelector channelSelector;

  /**
   * Working values seen by callers; the constructor gives each one bounds of 0.000 to 100000.000
   * (unscaled 100000000 at scale 3), with step 0.001, until computeAll replaces those bounds.
   */
  private final DecimalAccumulator txRange;
  private final DecimalAccumulator rxRange;
  private final DecimalAccumulator spacingRange;

  /**
   * Raw limits for the selected band, rebuilt on each computeAll and then copied into the working
   * ranges.
   */
  private DecimalAccumulator txLimits;
  private DecimalAccumulator rxLimits;
  private DecimalAccumulator spacingLimits;
  /**
   * Reused until invalidateBands clears bandsComputed.
   */
  private BigDecimal[] validFrequencies = new BigDecimal[0];
  /**
   * Decimal places that calibration values are truncated to; set together with spacingOffset.
   */
  private int scale = 0;
  private boolean enabled = false;
  /**
   * Half the readback bandwidth, rounded up at the readback's scale: 7.005 becomes 3.503.
   */
  private BigDecimal channelIndex = new BigDecimal("0");
  private static final BigDecimal TWO = new BigDecimal("2");
  private boolean computed = false;
  private boolean bandsComputed = false;
  private BigDecimal spacingOffset = new BigDecimal("1");
  // False while a set frequency lies outside its range, and after a readback change until the next set.
  private boolean valid = false;
  // A read waits until the ODU's state, its bands and calibration are known.
  private boolean waiting = false;


  private static final BigDecimal STEP = new BigDecimal(".001");

  private static final BigDecimal MAX_FREQ  = new BigDecimal("999999.999");
  private static final BigDecimal MIN_FREQ  = new BigDecimal("0.000");

  private static final BigDecimal MAX_SPACING = new BigDecimal("999999.999");
  private static final BigDecimal MIN_SPACING = new BigDecimal("-999999.999");

  private Band[] bands = new Band[0];

  public RadioChannelSettings(ViewContext c, BandCalibrator configSource, OduPresenceModel statusProvider, ReadbackSource readbackSource, BandTable limits, ChannelSelector channelSelector) {
    super(c);

    Preconditions.requireNotNull(new Object[]{configSource, statusProvider, readbackSource, limits, channelSelector});
    this.configSource = configSource;
    this.statusProvider = statusProvider;
    this.readbackSource = readbackSource;
    this.limits = limits;
    this.channelSelector = channelSelector;

    addDependency(configSource);
    addDependency(statusProvider, true);
    addDependency(readbackSource);
    addDependency(limits);
    addDependency(channelSelector);

    observe(readbackSource);
    observe(configSource);
    observe(statusProvider);
    observe(limits);
    observe((Observable) channelSelector);

    BigDecimal xMax = new BigDecimal(BigInteger.valueOf(100000000), 3);
    BigDecimal xMin = new BigDecimal(BigInteger.valueOf(0), 3);
    rxRange = new DecimalAccumulator(xMin, xMax, STEP, 3, true);
    txRange = new DecimalAccumulator(xMin, xMax, STEP, 3, true);
    spacingRange = new DecimalAccumulator(xMin, xMax, STEP, 3, true);
  }

  /**
   * True only when the ODU is enabled, the selected band is valid, calibration is loaded and the
   * limits are valid.
   */
  public final boolean isUsable() {
    if (enabled && channelSelector.isBandValid() && configSource.isLoaded() && limits.isValid()) {
      return true;
    }
    return false;
  }

  public final BigDecimal getSpacingOffset() {
    checkInitialized();
    return spacingOffset;
  }

  /**
   * The value is truncated to three places before comparison, so 10.0005 counts as 10.000 and
   * changes nothing if that is already current. Otherwise tx is clamped to 0.000..999999.999 and
   * rx follows: tx 10.000 with spacing 0.500 gives rx 10.500.
   */
  public final void setTxFrequency(BigDecimal newValue) {
    checkInitialized();
    
    newValue = roundToScale(newValue);

    if (!txRange.current.equals(newValue)) {

      BigDecimal limited = clampTx(newValue);
      txRange.setCurrent(limited);
      new StringBuffer().append("tx freq = ").append(limited).toString();

      BigDecimal modified = limited.add(getSpacing());
      
      rxRange.setCurrent(modified);
      new StringBuffer().append("rx freq = ").append(modified).toString();

      revalidate();
    }
  }

  private BigDecimal clampTx(BigDecimal x) {
    return (BigDecimal)clamp(x, MIN_FREQ, MAX_FREQ);
  }

  private BigDecimal clampSpacing(BigDecimal x) {
    return (BigDecimal)clamp(x, MIN_SPACING, MAX_SPACING);
  }


  /**
   * Bounds are inclusive: 1000000 becomes 999999.999, and a value already in range is returned
   * unchanged.
   */
  private static BigDecimal clamp(BigDecimal x, BigDecimal min, BigDecimal max) {
    if (x.compareTo(max) > 0) {
      x = max;
    } else if (x.compareTo(min) < 0) {
      x = min;
    }
    return x;
  }

  public final BigDecimal getTxFrequency() {
    checkInitialized();
    ensureComputed();
    return txRange.current;
  }

  public final BigDecimal getTxMinimum() {
    checkInitialized();
    ensureComputed();
    return txRange.lower;
  }

  public final BigDecimal getTxMaximum() {
    checkInitialized();
    ensureComputed();
    return txRange.upper;
  }

  public final BigDecimal getRxMaximum() {
    checkInitialized();
    ensureComputed();
    return rxRange.upper;
  }

  public final BigDecimal getRxMinimum() {
    checkInitialized();
    ensureComputed();
    return rxRange.lower;
  }

  /**
   * Inverse of setTxFrequency: rx is truncated and clamped with the same frequency bounds, then tx
   * becomes rx minus spacing, so rx 10.500 with spacing 0.500 gives tx 10.000. The cache is
   * cleared so the next read recomputes the bounds.
   */
  public final void setRxFrequency(BigDecimal newValue) {
    checkInitialized();
    ensureComputed();

    newValue = roundToScale(newValue);

    if (!rxRange.current.equals(newValue)) {

      newValue = clampTx(newValue);
      rxRange.setCurrent(newValue);
      new StringBuffer().append("rx freq = ").append(newValue).toString();

      BigDecimal modified = newValue.subtract(getSpacing());
      
      txRange.setCurrent(modified);

      new StringBuffer().append("tx frequency = ").append(txRange.current).toString();

      invalidateCache();
      revalidate();

    }
  }

  public final BigDecimal getRxFrequency() {
    checkInitialized();
    ensureComputed();
    return rxRange.current;
  }

  /**
   * Changing the spacing moves only rx, which becomes tx plus the clamped spacing; the spacing may
   * be negative, down to -999999.999.
   */
  public final void setSpacing(BigDecimal newValue) {
    checkInitialized();
    ensureValidFrequencies();

    newValue = roundToScale(newValue);

    if (!spacingRange.current.equals(newValue)) {

      BigDecimal limited = clampSpacing(newValue);

      spacingRange.setCurrent(limited);

      new StringBuffer().append("tx/rx spacing = ").append(limited).toString();
      
      BigDecimal modified = limited.add(getTxFrequency());
      rxRange.setCurrent(modified);
      
      new StringBuffer().append("rx frequency = ").append(modified).toString();

      revalidate();
    }
  }

  public final boolean isValid() {
    return valid;
  }

  private void markInvalid() {
    valid = false;
  }

  // Only a valid setting is written by the next commit.
  private void setValid(boolean valid) {
    this.valid = valid;
    notifyChanged(valid);
  }

  /**
   * Valid only when tx, spacing and rx each lie within their bounds; setValid then notifies
   * listeners with the result either way.
   */
  private void revalidate() {
    boolean out = isTxRangeValid() && isSpacingValid() && isRxRangeValid();
    if (!out ) {
      markInvalid();
    }
    setValid(out);
  }

  /**
   * Round a frequency value down to three decimal places.
   */
  private static BigDecimal roundToScale(BigDecimal d) {
    // ROUND_DOWN truncates toward zero, so -1.2345 becomes -1.234, not -1.235.
    return d.setScale(3, BigDecimal.ROUND_DOWN);
  }

  public final BigDecimal getSpacing() {
    checkInitialized();
    return spacingRange.current;
  }

  public final BigDecimal[] getValidFrequencies() {
    ensureValidFrequencies();
    return validFrequencies;
  }

  public final boolean isTxRangeValid() {
    ensureComputed();
    return txRange.isValid();
  }

  public final boolean isSpacingValid() {
    ensureComputed();
    return spacingRange.isValid();
  }

  public final boolean isRxRangeValid() {
    ensureComputed();
    return rxRange.isValid();
  }

  /**
   * Only the spacing choices are invalidated, so the next getValidFrequencies truncates with the
   * new scale; the frequency bounds are left as they are.
   */
  public final void setSpacingOffset(BigDecimal spacingOffset, int scale) {
    this.scale = scale;
    this.spacingOffset = spacingOffset;
    invalidateBands();
  }

  public final boolean isBusy() {
    warmUp();
    return super.isBusy();
  }

  private void warmUp() {
    if (enabled) {
      try {
      ensureValidFrequencies();
      ensureComputed();
      } catch (Exception e) {
        // if we can't load the band options, do nothing..
      }
    }
  }

  public final boolean isEnabled() {
    return enabled;
  }

  // The settings are checked against the ODU's state, its bands and calibration: they are read once
  // those are known.
  public final void refresh() {
    if (isKnown()) {
      super.refresh();
    }
  }

  /**
   * Re-reads the enabled state and the limits' validity, and records in waiting whether the read
   * must be deferred.
   */
  private boolean isKnown() {
    updateEnabledState();
    limits.updateValid();
    waiting = !isUsable();
    return !waiting;
  }

  /**
   * The enabled state is updated first because isUsable, and through it validateBands and
   * selectDefaultBand, depend on it. Both caches are then cleared so that the next read rebuilds
   * them for the band and readback just loaded.
   */
  public final void refreshState() {
    updateEnabledState();
    // A read that ends while the ODU, its bands or calibration are read again waits for them and reads again.
    waiting = !isUsable();
    loadBands();
    loadOduChannel();
    invalidateCache();
    invalidateBands();
    super.refreshState();
  }

  public final void onChange(ChangeEvent2 e) {
    super.onChange(e);
    // A new readback shifts the channel offset, so the
    // limits are recomputed and validity stays cleared until the next set call.
    if (e.getSource() == readbackSource) {
      loadOduChannel();
      invalidateCache();
      setValid(false);
    }
    // The ODU, its bands and calibration tell when a waiting read can start.
    if (waiting && started && isKnown()) {
      runHandler(false);
    }
  }

  private void updateEnabledState() {
    enabled = statusProvider.isReady() && statusProvider.isPresent();
  }

  /**
   * Requires a ready readback; if the division throws, the previous channel index is kept. Both
   * caches are cleared because the tx and rx bounds depend on this value.
   */
  private void loadOduChannel() {
    assert(readbackSource.isReady());
    
    BigDecimal data = readbackSource.getReadback().bandwidth;

    try {
      channelIndex = data.divide(TWO, BigDecimal.ROUND_UP);
    } catch (Exception e) {
      assert(false);
    }
    invalidateCache();
    invalidateBands();
  }

  private void invalidateBands() {
    bandsComputed = false;
  }

  /**
   * Each calibration value for the selected band is truncated to scale places and kept only if it
   * lies inclusively within the spacing bounds; the survivors are sorted ascending. With scale 1
   * and bounds 0.000..20.000, values 12.37, 25.0 and 3.91 give 3.9 and 12.3. The result is empty
   * when calibration is not loaded or the lookup throws.
   */
  private void ensureValidFrequencies() {
    if (!bandsComputed) {
      
      BigDecimal[] validFrequencies;
      
      if (configSource.isLoaded()) {
        ensureComputed();
        
        BigDecimal[] original;
        try {
          original = configSource.getFrequencies(getSelectedBand());
        } catch (Exception e) {
          assert(false);
          original = new BigDecimal[0];
        }
        
        List cleaned = new ArrayList(); 
        
        for (int i = 0; i < original.length; i++) {
          BigDecimal bd = original[i];
          bd = bd.setScale(scale, BigDecimal.ROUND_DOWN);
          if (bd.compareTo(spacingRange.lower) >= 0 && bd.compareTo(spacingRange.upper) <= 0) {
            cleaned.add(bd);
          }
        }
        
        Collections.sort(cleaned);
        
        validFrequencies = (BigDecimal[])cleaned.toArray(new BigDecimal[cleaned.size()]);
      } else {
        validFrequencies = new BigDecimal[0];
      }
      this.validFrequencies = validFrequencies;
      
      bandsComputed = true;
    }
  }

  private void invalidateCache() {
    computed = false;
  }

  /**
   * Synchronized so only one thread runs computeAll at a time; the flag is set only after it
   * finishes, so an exception leaves it clear.
   */
  private synchronized void ensureComputed() {
    if (!computed) {
      computeAll();
      computed = true;
    }
  }

  /**
   * The order matters: raw limits are built, tx and rx are shifted by channelIndex, then all three
   * are copied into the working ranges, with spacing unshifted. Tx edges 10000.000..10500.000 with
   * channelIndex 3.500 become 10003.500..10503.500.
   */
  private void computeAll() {
    assert(channelIndex != null);
    computeLimits();
    applyChannel();
    applyLimits();
  }

  private void computeLimits() {
    // Spacing uses the band's offsets, tx its edges and rx its limits.
    spacingLimits = createRange(limits.getLowerOffset(getSelectedBand()), limits.getUpperOffset(getSelectedBand()));
    txLimits = createRange(limits.getLowerEdge(getSelectedBand()), limits.getUpperEdge(getSelectedBand()));
    rxLimits = createRange(limits.getLowerLimit(getSelectedBand()), limits.getUpperLimit(getSelectedBand()));
  }

  private void applyLimits() {
    txRange.setLower(txLimits.lower);
    txRange.setUpper(txLimits.upper);
    rxRange.setLower(rxLimits.lower);
    rxRange.setUpper(rxLimits.upper);
    spacingRange.setLower(spacingLimits.lower);
    spacingRange.setUpper(spacingLimits.upper);
  }

  // Offsets the tx and rx limits by half the readback value.
  private void applyChannel() {
    txLimits.addAmount(channelIndex);
    rxLimits.addAmount(channelIndex);
  }

  private static DecimalAccumulator createRange(BigDecimal lower, BigDecimal upper) {
    return new DecimalAccumulator(lower, upper, STEP, 3, true);
  }

  private void checkInitialized() {
    // Checked only when assertions are enabled.
    assert(isUsable());
  }

  /**
   * Returns null when every range is ordered; otherwise it returns one newline-terminated line per
   * unordered range.
   */
  public final String getValidationError() {
    ensureComputed();
    String message = "";
    
    if (!txRange.isOrdered()) {
      message += new StringBuffer().append("Tx Frequency ranges are not valid - minimum: ").append(txRange.lower).append(" maximum: ").append(txRange.upper).append("\n").toString();
    }

    if (!rxRange.isOrdered()) {
      message += new StringBuffer().append("Rx Frequency ranges are not valid - minimum: ").append(rxRange.lower).append(" maximum: ").append(rxRange.upper).append("\n").toString();
    }

    if (!spacingRange.isOrdered()) {
      message += new StringBuffer().append("Tx/Rx Spacing ranges are not valid - minimum: ").append(spacingRange.lower).append(" maximum: ").append(spacingRange.upper).append("\n").toString();
    }

    if (message.equals("")) { message = null; }
    return message;
  }

  public final BigDecimal getSpacingMinimum() {
    ensureComputed();
    return spacingRange.lower;
  }

  public final boolean isConnected() {
    return configSource.isConnected();
  }

  public final BigDecimal getSpacingMaximum() {
    ensureComputed();
    return spacingRange.upper;
  }

  /**
   * Uses the tx bounds as they stand, without recomputing them.
   */
  public final String toHtml() {
    BigDecimal min = txRange.lower;
    BigDecimal max = txRange.upper;
    return new StringBuffer().append("<html><body>").append(min).append(" to<br>").append(max).append("</body></html>").toString();
  }

  public final Band getSelectedBand() {
    return channelSelector.getBand();
  }

  public final boolean hasMultipleBands() {
    checkInitialized();
    if (getBands().length > 1) {
      return true;
    }
    return false;
  }

  public final Band[] getBands() {
    checkInitialized();
    return bands;
  }

  /**
   * Offers only bands present in both the limits table and the calibration, in Band's natural
   * order.
   */
  private void loadBands() {
    /**
     * Find the band intersections.
     */
    Set fromTable = new HashSet(Arrays.asList(limits.getBands()));
    Set fromProvider = new HashSet(Arrays.asList(configSource.getBands()));
    fromTable.retainAll(fromProvider);
    bands = (Band[])fromTable.toArray(new Band[0]);

    Arrays.sort(bands);

    validateBands();
    selectDefaultBand();
  }

  /**
   * Skipped while not usable; otherwise an empty intersection fails the model with a message.
   */
  private void validateBands() {
    if (!isUsable()) {
      return;
    }

    assert(bands.length > 0): "There are no valid band options!";
    if (bands.length <= 0) {
      fail(new String[]{"No Tx Band options were found for this ODU"});
    }
  }

  /**
   * When the selected band is not offered, the lowest offered band is selected instead.
   */
  private void selectDefaultBand() {
    if (!isUsable()) {
      return;
    }

    /* If the selected band is not contained within the list change it to the first one.
     */
    if (!Arrays.asList(bands).contains(getSelectedBand()) && bands.length > 0) {
      applyBand(bands[0]);
    }
  }

  public final void setBand(Band band) {
    checkInitialized();
    Preconditions.requireNotNull(band);
    Preconditions.checkArgument(Arrays.asList(getBands()).contains(band), new StringBuffer().append("Cannot set band ").append(band).append("!").toString());
    applyBand(band);
  }

  /**
   * The selection runs inside a batch update; the caches are cleared and a change is fired only
   * when the selector accepts the band.
   */
  private void applyBand(Band band) {
    setBatchUpdate(true);

    boolean valid = channelSelector.selectBand(band);
    if (valid) {
      invalidateBands();
      invalidateCache();
      fireChanged();
    }

    setBatchUpdate(false);
  }

}
