package unnamed;

/**
 * Type-safe enum ordered by its numeric value.
 */

public final class Mode implements Comparable {
  /**
   * Must stay after ONE and TWO, or the array would capture nulls.
   */
  public final String value;

  private Mode(String value) {
    this.value = value;
  }

  public final String toString() {
    return value;
  }

  public final boolean equals(Object obj) {
    return super.equals(obj);
  }

  /**
   * Returns null when no constant has this value.
   */
  public static Mode forString(String value) {
    for (int i = 0; i < VALUES.length; i++)
      if (value.equals(VALUES[i].value))
        return VALUES[i];

    return null;
  }

  /**
   * Compares the parsed integers, so "10" would sort after "2".
   */
  public final int compareTo(Object obj) {
    return new Integer(value).compareTo(new Integer(((Mode) obj).value));
  }

  public static final Mode ONE = new Mode("1");
  public static final Mode TWO = new Mode("2");
  // The modes of the connection to the terminal.
  public static final Mode ONLINE = new Mode("online");
  public static final Mode OFFLINE = new Mode("offline");
  // A source that is switched off.
  public static final Mode OFF = new Mode("off");
  private static Mode[] VALUES = { ONE, TWO };
}
