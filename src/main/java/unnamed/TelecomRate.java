package unnamed;

/**
 * TELECOM Signal rate
 */
public final class TelecomRate extends EncodedType {

  //
  //  Instances
  //

  public static final TelecomRate E1 = new TelecomRate("E1", 1);
  public static final TelecomRate E3 = new TelecomRate("E3", 2);
  public static final TelecomRate DS1 = new TelecomRate("DS1", 3);
  public static final TelecomRate DS3 = new TelecomRate("DS3", 4);
  /**
   * The display name "STM1/OC3" differs from the field name.
   */
  public static final TelecomRate STM1_OC3 = new TelecomRate("STM1/OC3", 5);

  //--- end instaces -------------------------------------------------------

  /**
   * Returns immutable enumerated type constant for integer code
   */
  public static TelecomRate fromCode(int argCode) {
	 // Looks the code up among the instances registered for this class. Valid codes are 1 to 5.
	 return (TelecomRate) fromCode(TelecomRate.class, argCode);
   }

  /**
   * Construct an immutable enumerated type constant
   *
   * @param <code>String</code>
   * @param <code>int</code>
   */
  private TelecomRate(String name, int code) {
	 super(name, code);
   }

}
