/*
 * Syncs an enabled flag through integer object 589. reset queues a read, apply converts the value
 * with ByteUtil.toBoolean and stores it in MtuSettings, and sendUpdate writes the current flag
 * back.
 */
package unnamed;

/**
 * Reads and writes the Xp4 MTU enabled setting.
 */
public final class MtuCommand extends ActionCommand {
  private final MtuSettings mtu;

  public MtuCommand(String subsystem, Bus bus, CommandKey key, MtuSettings settings) {
    super(subsystem, bus, key);

    Preconditions.requireNotNull(settings);

    mtu = settings;
  }

  public final void reset(Transaction transaction) {
    transaction.add(new IntegerObject(readTarget(), 589, 0));
  }

  public final void apply(Object[] objects) {
    IntegerObject xp4mtu = (IntegerObject) objects[0];

    try {
      this.mtu.setEnabled(ByteUtil.toBoolean(xp4mtu.value));
    } catch (IllegalArgumentException ex) {
      this.mtu.setEnabled(false);
      reportInvalidValue("Xp4 MTU Enabled", "Unknown", "false");
    }

    finish();
  }

  public final void sendUpdate(Transaction transaction) {
    IntegerObject setting;
    setting = new IntegerObject(writeTarget(), 589, 0);
    // Encoded with ByteUtil.fromBoolean so that apply can read it again from object 589.
    setting.value = ByteUtil.fromBoolean(this.mtu.isEnabled());
    transaction.add(setting);
  }
}
