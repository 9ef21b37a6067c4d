/*
 * Defines impedance values as encoded types with codes 0 to 4. Only NONE and OHM75 are kept in
 * fields, and fromCode hands the lookup by class and code to EncodedType.
 */
package unnamed;

public final class ImpedanceType extends EncodedType {

  public static final TypeKey TYPE_KEY = new TypeKey("impedance type", ImpedanceType.class);
  public static final ImpedanceType NONE = new ImpedanceType("NONE", 0);
  public static final ImpedanceType OHM75;
  public static final MibDecoder DECODER = new MibDecoder("impedance", ImpedanceType.class);

  static {
    // The other values are created but not kept in fields.
    new ImpedanceType("50 ohm", 1);
    OHM75 = new ImpedanceType("75 ohm", 2);
    new ImpedanceType("100 ohm", 3);
    new ImpedanceType("120 ohm", 4);
  }

  private ImpedanceType(String label, int code) {
    super(label, code);
  }

  public static ImpedanceType fromCode(int code) {
    return (ImpedanceType) fromCode(ImpedanceType.class, code);
  }

}
