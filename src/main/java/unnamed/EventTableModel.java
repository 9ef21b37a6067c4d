package unnamed;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over the abstract row list. Each row is cast to BrowserEvent, so getRows must hold
 * only BrowserEvent objects.
 */
public abstract class EventTableModel extends AbstractTableModel implements EventTableView {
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
      case 0: return tn2.source.getLocation().name;
      case 1: return tn2.state;
      case 2: return tn2.getIndicator();
      case 3: return tn2.getStatusText();
      case 4: return tn2.name;
      case 5: return tn2.time;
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
      case 1: return alarmStateClass != null ? alarmStateClass : ( alarmStateClass = loadClass( "W" ) );
      case 2: return indicatorClass != null ? indicatorClass : ( indicatorClass = loadClass( "ch" ) );
      case 3: return stringClass != null ? stringClass : ( stringClass = loadClass( "java.lang.String" ) );
      case 4: return stringClass != null ? stringClass : ( stringClass = loadClass( "java.lang.String" ) );
      case 5: return timeClass != null ? timeClass : ( timeClass = loadClass( "gP" ) );
      default:
        assert false : cn;
        return objectClass != null ? objectClass : ( objectClass = loadClass( "java.lang.Object" ) );
    }
  }


  public abstract void removeRow( int r );
  public abstract int getTotalCount();
  public abstract boolean isLoaded();
  public abstract List getRows();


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
