/*
 * Polls five transport values from the device through a PollingHelper and stores them in fields
 * inherited from TimerState. addItems queues the reads in a fixed order, and applyValues reads the
 * reply by the same positions: elapsed time, counter, quality address, mode and level. The
 * lifecycle calls set the poll period, switch polling on or off, trigger a poll and stop the
 * helper.
 */
package unnamed;

public final class TransportSettings extends TimerState
  implements ValueReader
{
  private PollingHelper settingsHelper = null;

  private AccessControl accessGate;

  public TransportSettings(Bus bus, Bus type, CommandKey info, AccessControl accessGate)
  {
    super(bus);

    this.accessGate = accessGate;
    // hasAccess reads this gate on each call.
    watch(this.accessGate);

    this.settingsHelper = new PollingHelper(this, this.context, type, info);
  }

  public final void onSelect(int event)
  {
    this.settingsHelper.setPeriod(this.pollPeriod);
  }

  public final void onRefresh()
  {
  }

  public final void onToggle(boolean param)
  {
    this.settingsHelper.active = param;
  }

  public final boolean hasAccess() {
    return this.accessGate.isGranted();
  }

  public final void update()
  {
    this.settingsHelper.poll();
  }

  public final void onStop()
  {
    this.settingsHelper.stop();
  }

  public final void addItems(Encoder encoder)
  {
    // Items 0-4 in applyValues correspond to 805, 806, 807, 808 and 809 in that order; only 807 is
    // an address entry.
    EncodedField encodedField = new EncodedField(this.settingsHelper.target(), 805, 0);

    encoder.add(encodedField);


    encodedField = new EncodedField(this.settingsHelper.target(), 806, 0);

    encoder.add(encodedField);


    AddressEntry qualityEntry = new AddressEntry(this.settingsHelper.target(), 807, 0);

    encoder.add(qualityEntry);


    encodedField = new EncodedField(this.settingsHelper.target(), 808, 0);

    encoder.add(encodedField);


    encodedField = new EncodedField(this.settingsHelper.target(), 809, 0);

    encoder.add(encodedField);
  }

  public final void applyValues(Object[] items)
  {
    // Each field is set in its own try, so a bad item keeps that field's previous value without
    // stopping the rest.
    EncodedField encodedField = (EncodedField)items[0];
    try {
      this.elapsedTime = encodedField.value;
    } catch (Exception x) {
    }
    encodedField = (EncodedField)items[1];
    try {
      this.counter = encodedField.value;
    } catch (Exception x) {
    }
    AddressEntry qualityEntry = (AddressEntry)items[2];
    try {
      this.quality = new SelectedMode(qualityEntry.address);
    } catch (Exception x) {
    }
    encodedField = (EncodedField)items[3];
    try {
      this.mode = encodedField.value;
    } catch (Exception x) {
    }
    encodedField = (EncodedField)items[4];
    try {
      // zero means no level is set
      if (encodedField.value == 0)
        this.level = null;
      else {
        // Any nonzero code is mapped by EthernetPort.fromCode, and a code it fails on leaves level
        // unchanged.
        this.level = EthernetPort.fromCode(encodedField.value);
      }
    }
    catch (Exception x) {
    }
    // Listeners are notified once after all five fields, even when some kept their old values.
    notifyListeners();
    markUpdated();
  }
}
