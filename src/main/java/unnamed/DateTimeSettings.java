package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class DateTimeSettings extends AbstractTributary
  implements ClockListener, Reloadable {

  //
  //  Fields
  //

  private final ClockSource clock;
  private ZoneInfo[] zones = null;
  private ZonedDate currentTime = null; // readable, and (re)settable
  private int timeSourceMode = 0;

  //--- end fields ---------------------------------------------------------

   public DateTimeSettings(ClockSource clockSource, ViewContext factoryContext) {
	 // Zones must be loaded before the time and clock are set up.
	 super(factoryContext);
	 Preconditions.requireNotNull(clockSource);
	 clock = clockSource;
	 loadZones();
	 // Starts the set time at the current moment in the default zone.
	 currentTime = new ZonedDate(GregorianCalendar.getInstance().getTime(), TimeZone.getDefault());
	 bindClock(clock);
	 autoRefresh = false;
   }

   private void loadZones() {
	 String[] ids = TimeZone.getAvailableIDs();
	 Calendar cal = Calendar.getInstance();
	 zones = new ZoneInfo[ids.length];
	 for (int i = 0; i < ids.length; ++i) {
		zones[i] = createZone(cal, ids[i], TimeZone.getTimeZone(ids[i]));
	   }
   }

  /**
   * Sets the time source mode; only modes 0 to 3 are accepted.
   */
  public final void setTimeSource(int mode) {
	 boolean manualMode;
	 // Modes 1 and 3 run manually; 0 and 2 do not. Any other mode throws before anything changes.
	 switch (mode) {
	  case 3:
	  case 1: manualMode = true;
		 break;
	  case 2:
	  case 0: manualMode = false;
		 break;
	  default: throw new IllegalArgumentException("Unknown timesource = "+mode);
	 }
	 this.timeSourceMode = mode;
	 applyTimeSource(manualMode);
   } // setTimeSource

  /**
   * Returns the current time source mode.
   *
   * @return the time mode that indicates current source.
   */
  public final int getTimeSource() { return timeSourceMode; }


  public final ZoneInfo[] getZones() { return zones; }

   public final ZoneInfo getCurrentZone() {
	 return zoneFor(currentTime.zone);
   }

  public final ZonedDate getClockTime() {
	 return clock.readTime();
   }

  /**
   * Get time that will be interpreted based on current time mode.
   */
   public final ZonedDate getTime2() {
	 ZonedDate result;
	 // Mode 3 returns the same object that setTime mutates, so callers see later changes.
	 switch (timeSourceMode) {
	  case 3:
		 result = currentTime;
		 break;
	  case 1:
		 result = localTime();
		 break;
      case 2:
	  case 0:
		 result = clock.readTime();
		 break;
	  default:
		assert false : "Unknown timesource = " + timeSourceMode;
		result = clock.readTime();
	 }
	 return result;
   }

   private static ZonedDate localTime() {
	 Calendar cal = GregorianCalendar.getInstance(); // default timezone
	 ZoneInfo zone = zoneFor(cal.getTimeZone());
	 return new ZonedDate(cal.getTime(), zone.getTimeZone());
   }

  /**
   * Returns the time last given to setTime.
   */
  public final ZonedDate getSetTime() { return currentTime; }

  /**
   * Copies the given date and zone into the set time.
   */
   public final void setTime(ZonedDate date) {
	 if (date == null) { throw new NullPointerException(); }
	 // Copies into the existing object rather than replacing it, so references already handed out
	 // follow the new time. This switches to manual without changing timeSourceMode.
	 currentTime.date = date.date;
	 currentTime.zone = date.zone;
	 applyTimeSource(true);
   }

   public final void reset() { resetToDefaults(); }

   /**
    * Only the mode is reset here; the set time and the zone list stay as they are.
    */
   private void resetToDefaults() {
      timeSourceMode = 0;
	 fireChanged();
   }

  /**
   * Resets the time source mode on reload.
   */
   public final void onReload() { resetToDefaults(); }

   public final void onRefresh() { resetToDefaults(); }

   /**
    * Formats milliseconds as "(GMT+h:mm)". For example, 19800000 gives 330 minutes, hour 5 and
    * remainder 30, so "(GMT+5:30)". Zero gives "(GMT)".
    */
   private static String formatOffset(int totalOffset) {
	 final String CLOSE_PAREN = ")";
	 int minutes;
	 StringBuffer b = new StringBuffer("(GMT");
	 if (totalOffset > 0) { b.append("+"); }
	 if (totalOffset == 0) {
		b.append(CLOSE_PAREN);
	   }
	 else {
		minutes = totalOffset / (60 * 1000);
		if (minutes < 0) { minutes = minutes * -1; }
	 // Integer division truncates toward zero, so -12600000 gives -3. The sign is printed here,
	 // then dropped for the remainder, giving "(GMT-3:30)".
	 int localHour = totalOffset / (60 * 60 * 1000);
		b.append(localHour);
		b.append(":");
		int remainder;
		if (localHour < 0) { localHour = localHour * -1; }
		remainder = minutes - (localHour * 60);
		// Minutes are padded to two digits: 5 becomes "05" and 0 becomes "00". Hours are not
		// padded.
		if (remainder > 9) { b.append(remainder); }
		else if ((remainder > 0) && (remainder < 10)) {
		   b.append("0");
		   b.append(remainder);
		  }
		else { b.append("00"); }
		b.append(CLOSE_PAREN);
	   }
	 return b.toString();
   }

   private static ZoneInfo zoneFor(TimeZone tz) {
	 Calendar calendar = Calendar.getInstance();
	 return createZone(calendar, tz.getID(), tz);
   }

   private static ZoneInfo createZone(Calendar cal, String id, TimeZone tz) {
	 // The calendar is shared across zones, so its zone is set on every call. The offset includes
	 // daylight saving as of the calendar's instant.
	 cal.setTimeZone(tz);
	 int total = cal.get(Calendar.ZONE_OFFSET);
	 total += cal.get(Calendar.DST_OFFSET);
	 String name = formatOffset(total);
	 return new ZoneInfo(id, name);
   }

   // The clock tells this model when it was read again.
   private void bindClock(ClockSource source) {
	 source.addClockListener(this);
   }

   // A time to write (manual) makes the model dirty, so Commit all writes it.
   private void applyTimeSource(boolean manual) {
	 notifyChanged(manual);
   }

}
