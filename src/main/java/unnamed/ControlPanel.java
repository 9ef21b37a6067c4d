/*
 * Mirrors two observed objects into cached fields: the enable flag, mode and kind from a
 * ModeSetting, and the mode and level from a ModeSettings. The constructor registers both as
 * dependencies and observers, then syncs once. After that, onChange re-syncs whichever object
 * raised the event, and each cached field that changes fires its own change event. The selection
 * methods read and write the ModeSetting directly rather than the cache.
 */
package unnamed;

public final class ControlPanel extends AbstractItem implements ClockControl {
  private final ModeSetting settings;
  private final ModeSettings status;
  /**
   * Caches settings.kind; refreshed only while active.
   */
  private NpcClockSource mode = NpcClockSource.NONE;
  /**
   * Caches settings.mode; refreshed only while active.
   */
  private int level = 0;
  /**
   * Caches status.mode.
   */
  private NpcClockSource state = NpcClockSource.NONE;
  /**
   * Caches status.level.
   */
  private int count = 0;
  /**
   * Caches settings.enabledFlag and gates the updates of level and mode.
   */
  private boolean active;


  public ControlPanel( ModeSetting settings, ModeSettings status, ViewContext viewCtx ) {
    super( viewCtx );

    Preconditions.requireNotNull( settings, status );
    this.settings = settings;
    this.status = status;
    addDependency( this.settings );
    observe( (Observable)this.settings );
    addDependency( this.status );
    observe( (Observable)this.status );

    // Initialise from the current status and settings
    syncStatus();
    syncSettings();
  }


  // Calls super with incoming call, then updates internal model according to state.
  public final void onChange( ChangeEvent2 e ) {
    // The superclass sees every event first; only events whose source is one of the two observed
    // objects lead to a re-sync.
    super.onChange( e );

    Object source = e.getSource();
    if( source == settings ) {
      syncSettings();
    } else if( source == status ) {
      syncStatus();
    }
  }


  private void syncSettings() {
    boolean enabled = settings.enabledFlag;
    // Each differing field fires separately, so one call can fire up to three changes. When the
    // flag turns off, level and mode keep their last values.
    if( active != enabled ) {
      active = enabled;
      fireChanged();
    }

    // Update mode and kind only while active
    if( active ) {
      // Check for a new mode
      int mTunedMode = settings.mode;
      if( level != mTunedMode ) {
        level = mTunedMode;
        fireChanged();
      }

      // Check for a new configuration
      NpcClockSource newConfiguredAuxiliary = settings.kind;
      if( mode != newConfiguredAuxiliary ) {
        mode = newConfiguredAuxiliary;
        fireChanged();
      }
    }
  }


  private void syncStatus() {
    // Check for status change
    NpcClockSource newState = status.mode;
    if( state != newState ) {
      state = newState;
      fireChanged();
    }

    // Check for level change
    int newLevel = status.level;
    if( count != newLevel ) {
      count = newLevel;
      fireChanged();
    }
  }


  public final NpcClockSource getState() {
    return state;
  }


  public final int getCount() {
    return count;
  }


  /**
   * Reads the live settings, not the cached level. Mode 0 means no clock, and any other mode, such
   * as the -1 written by setSelection, gives an enabled selection of the current kind.
   */
  public final ClockSelection getSelection() {
    if( settings.mode == 0 ) {
      return ClockSelection.NONE;
    }
    return new ClockSelection( settings.kind, true );
  }


  public final void setSelection( ClockSelection clock ) {
    if( clock == null ) {
      throw new NullPointerException();
    }

    // An enabled selection must name a real source and a disabled one must name NONE; either
    // mismatch is rejected before the settings are touched.
    if( clock.enabled ) {
      if( clock.source == NpcClockSource.NONE ) {
        throw new IllegalArgumentException();
      }

      // -1 is non-zero, so getSelection reports this selection as enabled.
      settings.setMode( -1 );
      settings.setKind( clock.source );
    } else {
      if( clock.source != NpcClockSource.NONE ) {
        throw new IllegalArgumentException();
      }

      settings.setMode( 0 );
      settings.setKind( NpcClockSource.NONE );
    }
  }


  public final boolean isActive() {
    return active;
  }
}
