/*
 * Defines four port states as encoded types with codes 0 to 3, of which only DISABLED and
 * FORWARDING are kept in fields. fromCode looks any of them up by code through EncodedType.
 */
package unnamed;

public final class StpPortState extends EncodedType {

  public static final StpPortState DISABLED = new StpPortState("Disabled", 0);

  private StpPortState(String s, int i) {
    super(s, i);
  }

  public static StpPortState fromCode(int i) {
    return (StpPortState) fromCode(StpPortState.class, i);
  }

  public static final StpPortState FORWARDING;

  static {
    // The other values are created but not kept in fields.
    new StpPortState("Blocking Listening", 1);
    new StpPortState("Learning", 2);
    FORWARDING = new StpPortState("Forwarding", 3);
  }

}
