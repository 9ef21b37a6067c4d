/*
 * Four encoded range constants with codes 0 to 3, looked up by code through fromIndex.
 */
package unnamed;

public final class Range extends EncodedType {

  private Range(String name, int intValue) {
    super(name, intValue);
  }

  public static Range fromIndex(int index) {
    return (Range)fromCode(Range.class, index);
  }

  public final static Range NONE = new Range("None", 0);
  public final static Range MEDIUM_RANGE;
  
  static {
    // Only NONE and MEDIUM_RANGE are held in fields.
    new Range("Short Range", 1);
    MEDIUM_RANGE = new Range("Medium Range", 2);
    new Range("Long Range", 3);
  }
}
