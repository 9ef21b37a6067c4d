/*
 * Defines a fixed set of named button states. The constructor is private, so only these seven
 * constants can exist and states can be compared by identity; toString returns the display label.
 */
package unnamed;

public final class ButtonState {
  public static final ButtonState backEnabled = new ButtonState("Back Enabled");
  public static final ButtonState forwardEnabled = new ButtonState("Forward Enabled");
  public static final ButtonState refreshEnabled = new ButtonState("Refresh Enabled");
  public static final ButtonState commitEnabled = new ButtonState("Commit Enabled");
  public static final ButtonState stopEnabled = new ButtonState("Stop Enabled");
  public static final ButtonState remoteEnabled = new ButtonState("Remote Enabled");
  public static final ButtonState commitReady = new ButtonState("Commit Ready");

  /**
   * Display text returned by toString; the constructor's assert rejects null only when assertions
   * are enabled.
   */
  private final String label;

  private ButtonState(String label) {
    assert label != null;
    this.label = label;
  }

  public String toString() {
    return this.label;
  }
}
