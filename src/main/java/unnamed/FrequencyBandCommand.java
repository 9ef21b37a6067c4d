/*
 * Syncs the ODU band through integer object 574. reset queues a read, and sendUpdate queues a
 * write carrying the code of the band held in BandSettings. apply decodes the read value back into
 * those settings. Every path through apply ends with finish.
 */
package unnamed;

public final class FrequencyBandCommand extends ActionCommand {
  private final BandSettings settings;

  public FrequencyBandCommand(String subsystem, Bus bus, CommandKey key, BandSettings settings) {
    super(subsystem, bus, key);

    Preconditions.requireNotNull(settings);

    this.settings = settings;
  }

  public final void reset(Transaction transaction) {
    transaction.add(new IntegerObject(readTarget(), 574, 0));
  }

  public final void sendUpdate(Transaction transaction) {
    IntegerObject setting;

    (setting = new IntegerObject(writeTarget(), 574, 0)).value = settings.getBand().code;
    transaction.add(setting);
  }

  public final void apply(Object[] objects) {
    IntegerObject actual = (IntegerObject) objects[0];

    try {
      // An IllegalStateException from decoding or storing is reported as a failure and ends the
      // command. Any other exception reports the raw value (for example "Unknown (9)") against the
      // band already held, and the settings are left unchanged.
      Band adapterValue = Band.fromCode(actual.value);

      settings.setBand(adapterValue);
    } catch (IllegalStateException ex) {
      reportFailure(describeError(ex));
      finish();

      return;
    } catch (Exception ex) {
      EncodedType encodedValue = settings.getBand();

      reportInvalidValue("ODU band", new StringBuffer().append("Unknown (").append(actual.value).append(")").toString(), encodedValue.name);
    }

    finish();
  }

  private static String[] describeError(IllegalStateException ex) {
    return new String[] { "Software failure:", new StringBuffer().append("Invalid frequency calibration - ").append(ex.getMessage()).append("").toString(), "Cannot interpret the settings." };
  }
}
