/*
 * Serves a status table by answering TableSource queries from a DisplayModel, a
 * CircuitAllocationPanel and an optional ComponentModel. The constructor observes these as well as
 * the persistent table model and the record manager. Any change re-fires a change of its own,
 * except one from the data source, and queues a table update on the Swing event thread. Most
 * getters pass straight through to the cached objects, while content and labels fall back to an
 * empty panel or "Unknown" when no data source is present.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class TablePanel extends AbstractItem implements TableSource {
  private final DisplayModel model;
  private final CircuitAllocationPanel view;
  private final ComponentModel dataSource;
  private final OnlineLockPanel renderer;
  /**
   * Returned as content when there is no data source.
   */
  private final JPanel emptyPanel = new JPanel();
  private StatusTable table = null;


  public TablePanel( ViewContext viewCtx,
                     DisplayModel model,
                     CircuitAllocationPanel view,
                     ComponentModel dataSource,
                     CircuitStatusTableModel persistentTableModel,
                     RecentRecordManager recentRecordManager ) {
    // Defaults the first StatusTable flag to false.
    this( viewCtx, model, view, dataSource, persistentTableModel, recentRecordManager, false );
  }


  public TablePanel( ViewContext viewCtx,
                     DisplayModel model,
                     CircuitAllocationPanel view,
                     ComponentModel dataSource,
                     CircuitStatusTableModel persistentTableModel,
                     RecentRecordManager recentRecordManager,
                     boolean b ) {
    super( viewCtx );

    // The data source is not checked here because it may be null.
    Preconditions.requireNotNull( model, view, persistentTableModel, recentRecordManager );
    this.table = new StatusTable( b, true );
    this.model = model;
    this.view = view;
    this.dataSource = dataSource;
    addDependency( this.model );
    addDependency( this.view );
    addDependency( persistentTableModel );
    addDependency( recentRecordManager );
    observe( (Observable)this.model );
    observe( (Observable)this.view );
    observe( (Observable)persistentTableModel );
    observe( (Observable)recentRecordManager );

    // The data source is observed only when it is present.
    if( this.dataSource != null ) {
      addDependency( (ModelNode)this.dataSource );
      observe( (Observable)this.dataSource );
    }

    // The renderer reads the persistent model and the record manager through this adapter.
    DataSourceAdapter adapter = new DataSourceAdapter( persistentTableModel, recentRecordManager );
    this.renderer = new OnlineLockPanel( this, adapter );
    this.table.owner = this;
  }


  public final void refresh() {
    super.refresh();

    // Queues a table update after the superclass refresh.
    refreshLater();
  }


  // Calls super with incoming call, then updates the table.
  public final void onChange( ChangeEvent2 e ) {
    super.onChange( e );

    // Fire a change unless the event came from the data source
    onSourceChanged( e.getSource() );

    // The table is updated for every event, including those from the data source.
    refreshLater();
  }


  private void onSourceChanged( Object source ) {
    if( source != dataSource ) {
      fireChanged();
    }
  }


  /**
   * invokeLater runs table.update on the Swing event thread after the events already queued. Each
   * call queues its own update, so several changes in a row cause several updates.
   */
  private void refreshLater() {
    SwingUtilities.invokeLater( new Runnable() {
      public void run() {
        table.update();
      }
    } );
  }


  // The remaining methods simply delegate to the cached objects


  public final ComponentModel getTableModel() {
    return dataSource;
  }


  public final Component getHeaderComponent() {
    return view.getAllocatedComponent();
  }


  public final Component getTitleComponent() {
    return view.getUnallocatedComponent();
  }


  public final Component getFooterComponent() {
    return view.getErrorComponent();
  }


  public final SensorMode getState() {
    return model.state;
  }


  /**
   * Min, max and default map to the view's unallocated, error and allocated values.
   */
  public final SensorMode getMinState() {
    return view.getUnallocatedValue();
  }


  public final SensorMode getMaxState() {
    return view.getErrorValue();
  }


  public final SensorMode getDefaultState() {
    return view.getAllocatedValue();
  }


  public final SensorMode getAckState() {
    return model.ackState;
  }


  public final SensorMode getResetState() {
    return model.resetState;
  }


  public final boolean isFlagged() {
    return model.flagged;
  }


  public final boolean isReady() {
    return view.isActive();
  }


  /**
   * Index 0 describes the primary with the view title. Any other index describes the secondary
   * with the view label, but only when a data source exists and is enabled; otherwise the result
   * is "Unknown". The local dataSource is the view's ProtectionType and shadows the field, hence
   * this.dataSource below.
   */
  public final String getLabel( int componentIndex ) {
    ProtectionType dataSource = view.getSource();
    if( componentIndex == 0 ) {
      return dataSource.describeWithPrimary( view.getTitle() );
    } else {
      if( this.dataSource != null && this.dataSource.isEnabled() ) {
        return dataSource.describeWithSecondary( view.getLabel() );
      } else {
        return "Unknown";
      }
    }
  }


  /**
   * The renderer is refreshed on every call before its panel is returned.
   */
  public final JComponent getContent() {
    if( dataSource == null ) {
      return emptyPanel;
    } else {
      renderer.refresh();
      return renderer.mainPanel;
    }
  }


  public final JComponent getTableView() {
    return table;
  }


  public final String getTitle() {
    return dataSource.getName();
  }
}
