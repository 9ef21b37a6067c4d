package unnamed;

/**
 * Filter that accepts every entry (mode 0) or only entries in one alarm
 * state (mode 1).
 */
public final class SelectableFilter extends AbstractNamedSource {

  //
  //  Fields
  //

      public int mode = 0;

  //--- end fields ---------------------------------------------------------

   public SelectableFilter(String argName) { super(argName); }

  /**
   * Its mode can be 0 or 1 currently.
   */
  public final void setMode(int newState) {
	 if (newState < 0 || newState > 1) { throw new IllegalArgumentException(); }
	 // An event fires only when the mode actually changes.
	 if (mode != newState) {
		mode = newState;
		fireEvent();
	   }
   }

  /**
   * Return true if event matches condition.
   *
   * @param browserEntry BrowserEvent
   * @return boolean
   */
   public final boolean matches(BrowserEvent browserEntry) {
	 boolean result = false;
	 switch (mode) {
	  // Mode 1 accepts only RAISING_AND_ACTIVE entries.
	  case 1: result = browserEntry.state == AlarmState.RAISING_AND_ACTIVE; break;
	  case 0: result = true; break;
      // mode is public and can be set past setMode's check. Any other value then matches nothing
      // unless assertions are enabled.
      default: assert false;
	 }
	 return result;
   } // matches

}
