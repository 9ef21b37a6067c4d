/*
 * Defines two alarm criteria constants, each with a name, an integer code (0 or 1) and a
 * description. fromIndex looks a constant up by its code through EncodedType.fromCode.
 */
package unnamed;

public final class AlarmCriteria extends EncodedType {
  public final String description;
  public final static AlarmCriteria NORMAL = new AlarmCriteria("Normal", 0, "Standard criteria (recommended)");
  public final static AlarmCriteria BER_10_6 = new AlarmCriteria("10-6 BER", 1, "Standard criteria plus 10-6 BER alarm");

  private AlarmCriteria(String name, int intValue, String description) {
    super(name, intValue);
    this.description = description;
  }

  public static AlarmCriteria fromIndex(int index) {
    return (AlarmCriteria)fromCode(AlarmCriteria.class, index);
  }
}
