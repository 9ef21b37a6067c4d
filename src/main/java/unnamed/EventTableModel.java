package unnamed;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over the abstract row list. Each row is cast to BrowserEvent, so getRows must hold
 * only BrowserEvent objects.
 * Table model over one filtered list. Its sort hooks delegate to the panel, so both tables report
 * and change the same shared sort.
 */
public final class EventTableModel extends AbstractTableModel implements EventTableView {
  /**
   * Six columns. The index order here must match the switches in getValueAt and getColumnClass.
   * Columns 1 to 3 have no header text.
   */
  private static final String[] columnNames = new String[] { "Location", "", "", "", "Name", "Date/Time" };

  // Column classes, loaded by name on first use
  public static Class stringClass;
  public static Class alarmStateClass;
  public static Class indicatorClass;
  public static Class timeClass;
  public static Class objectClass;

    private static final boolean assertionsDisabled = !EventBrowserPanel.class.desiredAssertionStatus();
    private final SortedFilterList eventList;
    private final EventBrowserPanel browser;
    
    public EventTableModel(final EventBrowserPanel eventBrowserPanel, final SortedFilterList eventList)
    {
        this.browser = eventBrowserPanel;
        if (!assertionsDisabled && eventList == null)
        {
            throw new AssertionError();
        }
        this.eventList = eventList;
    }

  // Return the real number of columns
  public final int getColumnCount() {
    return columnNames.length;
  }


  // Return the real number of rows
  public final int getRowCount() {
    // A null row list counts as an empty table, not an error.
    if( getRows() != null ) {
      return getRows().size();
    } else {
      return 0;
    }
  }


  // Return the column name at the specified index
  public final String getColumnName( int n ) {
    return columnNames[ n ];
  }


  // Return the value at the specified row and column
  public final Object getValueAt( int rn, int cn ) {
    // Out-of-range requests fail at once, with both the request and the current size in the
    // message, e.g. "Asked for (5,0) but size is (5,6)".
    if( rn < 0 || rn >= getRowCount() || cn < 0 || cn >= getColumnCount() ) {
      throw new IndexOutOfBoundsException( "Asked for (" + rn + "," + cn + ") " +
                                           "but size is (" + getRowCount() + "," + getColumnCount() + ")" );
    }

    BrowserEvent tn2 = (BrowserEvent)getRows().get( rn );

    switch( cn ) {
      case 0: return tn2.component.getLocation().name;
      case 1: return tn2.state;
      case 2: return tn2.getSeverity();
      case 3: return tn2.getStatusText();
      case 4: return tn2.name;
      case 5: return tn2.dateTime;
      default:
        assert false : cn;
        return null;
    }
  }


  // Return the class for the specified column
  public final Class getColumnClass( int cn ) {
    if( cn < 0 || cn >= getColumnCount() ) {
      throw new IndexOutOfBoundsException();
    }

    switch( cn ) {
      // Each class is looked up once and cached in a static field shared by all instances. Columns
      // 0, 3 and 4 share stringClass.
      case 0: return stringClass != null ? stringClass : ( stringClass = loadClass( "java.lang.String" ) );
      case 1: return alarmStateClass != null ? alarmStateClass : ( alarmStateClass = AlarmState.class );
      case 2: return indicatorClass != null ? indicatorClass : ( indicatorClass = Severity.class );
      case 3: return stringClass != null ? stringClass : ( stringClass = loadClass( "java.lang.String" ) );
      case 4: return stringClass != null ? stringClass : ( stringClass = loadClass( "java.lang.String" ) );
      case 5: return timeClass != null ? timeClass : ( timeClass = ZonedDate.class );
      default:
        assert false : cn;
        return objectClass != null ? objectClass : ( objectClass = loadClass( "java.lang.Object" ) );
    }
  }


    public final int getSortColumn()
    {
        return EventBrowserPanel.getSortColumnIndexOf(browser);
    }
    
    public final boolean isDescending()
    {
        return !EventBrowserPanel.isSortAscendingOf(browser);
    }
    
    /**
     * n is a column index: values outside 0 to getColumnCount() - 1 throw, and valid values change
     * the panel's sort column.
     */
    public final void sortBy(final int n)
    {
        if (n >= 0 && n < this.getColumnCount())
        {
            EventBrowserPanel.applySortColumnOf(browser, n);
            return;
        }
        throw new IndexOutOfBoundsException();
    }
    
    public final List getRows()
    {
        return this.eventList.getItems();
    }


  public static Class loadClass( String name ) {
    try {
      return Class.forName( name );
    } catch( ClassNotFoundException e ) {
      // Turns the checked ClassNotFoundException into an unchecked error and keeps the original as
      // its cause, so callers need no try block.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause( e );
    }
  }
}
