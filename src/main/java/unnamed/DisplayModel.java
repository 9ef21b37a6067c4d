/*
 * Holds the view settings for a display: three sensor states, sort column and order, page index
 * and a flag. Each has a setter that marks the model dirty only when the value actually changes.
 * Availability is copied from the PortalView on refresh, which is also how refresh requests are
 * answered.
 */
package unnamed;

public class DisplayModel extends AbstractStatePanel {
  private final PortalView portalView;
  /**
   * These start as NONE, but their setters reject NONE, so once set they can never return to it.
   */
  public SensorMode state = SensorMode.NONE;
  public SensorMode ackState = SensorMode.NONE;
  public SensorMode resetState = SensorMode.NONE;
  // Whether the forward (detected Tx) power and the fade margin show the primary's reading alone.
  public SensorMode forwardSensorMode = SensorMode.UNSET;
  public SensorMode fadeSensorMode = SensorMode.UNSET;
  private int sortColumn = 0;
  private int sortOrder = 0;
  private int pageIndex = 0;
  public boolean flagged = false;

  /**
   * Set by every setter on a real change; nothing in this class resets it.
   */
  public boolean dirty = false;
  /**
   * A snapshot of portalView.isAvailable, updated only by refresh.
   */
  public boolean available = false;


  public DisplayModel( ViewContext viewCtx, PortalView portalView ) {
    super( viewCtx );

    Preconditions.requireNotNull( portalView );
    this.portalView = portalView;
    addDependency( this.portalView );
  }


  public final void refresh() {
    updateAvailable();
  }


  private void updateAvailable() {
    available = portalView.isAvailable();
  }


  public final boolean isAvailable() {
    return available;
  }


  /**
   * Rejects null and NONE. Repeating the current value leaves dirty unchanged, since equal values
   * are ignored.
   */
  public final void setState( SensorMode value ) {
    Preconditions.requireNotNull( value );
    if( value == SensorMode.NONE ) {
      throw new IllegalArgumentException();
    }

    if( !value.equals( state ) ) {
      state = value;
      dirty = true;
    }
  }


  public final void setAckState( SensorMode value ) {
    Preconditions.requireNotNull( value );
    if( value == SensorMode.NONE ) {
      throw new IllegalArgumentException();
    }

    if( !value.equals( ackState ) ) {
      ackState = value;
      dirty = true;
    }
  }


  public final void setResetState( SensorMode value ) {
    Preconditions.requireNotNull( value );
    if( value == SensorMode.NONE ) {
      throw new IllegalArgumentException();
    }

    if( !value.equals( resetState ) ) {
      resetState = value;
      dirty = true;
    }
  }


  public final void setSortColumn( int value ) {
    if( sortColumn != value ) {
      sortColumn = value;
      dirty = true;
    }
  }


  public final void setSortOrder( int value ) {
    if( sortOrder != value ) {
      sortOrder = value;
      dirty = true;
    }
  }


  public final void setPageIndex( int value ) {
    if( pageIndex != value ) {
      pageIndex = value;
      dirty = true;
    }
  }


  public final void setFlagged( boolean flagged ) {
    if( this.flagged != flagged ) {
      this.flagged = flagged;
      dirty = true;
    }
  }

  /**
   * Fires the change before marking it as received.
   */
  public void refreshAll() {
    fireChanged();
    markReceived();
  }

  public void onInit() {
  }

  public void onIndexChanged( int index ) {
  }

  /**
   * A refresh request only re-reads availability.
   */
  public void onRefreshRequested() {
    refresh();
  }

  public void onVisibilityChanged( boolean visible ) {
  }
}
