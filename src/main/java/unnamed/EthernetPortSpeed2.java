/*
 * The private constructor limits instances to the four constants, so speeds can be compared by
 * identity; fromCode turns a stored code back into its shared constant.
 */
package unnamed;

/**
 * Ethernet port speeds, each with a display label and a numeric code.
 */

public final class EthernetPortSpeed2 {

  public static final EthernetPortSpeed2 AUTO = new EthernetPortSpeed2("Auto", 0);
  public static final EthernetPortSpeed2 MBPS_10 = new EthernetPortSpeed2("10 Mbps", 1);
  public static final EthernetPortSpeed2 MBPS_100 = new EthernetPortSpeed2("100 Mbps", 2);
  public static final EthernetPortSpeed2 MBPS_1000 = new EthernetPortSpeed2("1000 Mbps", 3);

  private EthernetPortSpeed2(String label, int kind) {
    assert label != null;
    this.label = label;
    code = kind;
  }

  public String toString() {
    return label;
  }

  /**
   * Codes 0 to 3 map to AUTO through MBPS_1000; any other code, such as 4, throws
   * IllegalArgumentException with the code in its message.
   */
  public static EthernetPortSpeed2 fromCode(int code) {
    switch (code) {
      case 0:
        return AUTO;

      case 1:
        return MBPS_10;

      case 2:
        return MBPS_100;

      case 3:
        return MBPS_1000;
    }
    throw new IllegalArgumentException((new StringBuffer()).append("'EthernetPortSpeed '").append(code).
            append("' not supported").toString());
  }

  public final String label;
  public final int code;
}
