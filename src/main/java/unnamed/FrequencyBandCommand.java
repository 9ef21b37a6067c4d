package unnamed;

public final class FrequencyBandCommand extends ActionCommand {
  private final BandSettings settings;

  public FrequencyBandCommand(String subsystem, Bus bus, CommandKey key, BandSettings settings) {
    super(subsystem, bus, key);

    Preconditions.requireNotNull(settings);

    this.settings = settings;
  }

  public final void fillQuery(Transaction transaction) {
    transaction.add(new IntegerObject(readAccess(), 574, 0));
  }

  public final void fillSetting(Transaction transaction) {
    IntegerObject setting;

    (setting = new IntegerObject(writeAccess(), 574, 0)).value = settings.getBand().code;
    transaction.add(setting);
  }

  /**
   * An IllegalStateException aborts with a failure. Any other decoding error keeps the current
   * band and reports the raw value as adjusted. finish() runs once on every path.
   */
  public final void apply(Object[] objects) {
    IntegerObject actual = (IntegerObject) objects[0];

    try {
      TxLevel adapterValue = TxLevel.fromCode(actual.value);

      settings.setBand(adapterValue);
    } catch (IllegalStateException ex) {
      reportFailure(describeError(ex));
      finish();

      return;
    } catch (Exception ex) {
      EncodedType encodedValue = settings.getBand();

      reportAdjusted("ODU band", new StringBuffer().append("Unknown (").append(actual.value).append(")").toString(), encodedValue.name);
    }

    finish();
  }

  private static String[] describeError(IllegalStateException ex) {
    return new String[] { "Software failure:", new StringBuffer().append("Invalid frequency calibration - ").append(ex.getMessage()).append("").toString(), "Cannot interpret the settings." };
  }
}
