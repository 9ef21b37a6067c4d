/*
 * Fixes the alarm states at four shared instances, each holding a display name, a 16-pixel icon
 * file name and a description (null for NONE). The private constructor means no other instances
 * can be made, and getChildren lists all four in declaration order.
 */
package unnamed;

public final class AlarmState extends IconItem {
  private AlarmState( String n1, String icon, String desc ) {
    super( n1, icon, desc );
  }


  public final IconItem[] getChildren() {
    return new IconItem[] { NONE, CLEARING, RAISING, RAISING_AND_ACTIVE };
  }

  public static final AlarmState NONE = new AlarmState( "None", "state_null16.gif", null );
  public static final AlarmState CLEARING = new AlarmState( "Clearing", "state_lowered16.gif", "Event was lowered" );
  public static final AlarmState RAISING = new AlarmState( "Raising", "state_raised16.gif", "Event is active" );
  public static final AlarmState RAISING_AND_ACTIVE = new AlarmState( "Raising and Active", "state_active16.gif", "Event is active" );
}
