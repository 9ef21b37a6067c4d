/*
 * Shows a modal dialog around a separator panel with Ok and Cancel buttons. showDialog blocks
 * until a button dismisses it, stores the chosen separator in the user preferences only when Ok
 * was pressed, then disposes the dialog and reports whether Ok was used.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public final class CsvPreferencesDialog extends EscapeCloseDialog {
  private final JButton okButton = new JButton( "Ok" );
  private final JButton cancelButton = new JButton( "Cancel" );
  /**
   * Set only by the Ok handler, so any other way of closing the dialog leaves it false.
   */
  private boolean confirmed = false;
  private final CsvSeparatorPanel panel = new CsvSeparatorPanel();


  public CsvPreferencesDialog() {
    super( MainFrame.findMainFrame(), "Comma Separated Value (CSV) File Preferences", true );

    // Pressing Enter in the dialog triggers Ok.
    getRootPane().setDefaultButton( okButton );

    okButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        confirmed = true;
        dismiss();
      }
    } );

    cancelButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        dismiss();
      }
    } );

    getContentPane().setLayout( new GridBagLayout() );
    getContentPane().add( panel, LayoutFactory.cell( 0, 0, 3, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
                                                       new Insets( 12, 12, 12, 12 ) ) );
    // This empty filler takes all the horizontal weight, pushing both buttons to the right.
    getContentPane().add( new JPanel(), LayoutFactory.cell( 0, 1, 1.0, 0.0 ) );
    getContentPane().add( okButton, LayoutFactory.cell( 1, 1, new Insets( 0, 0, 12, 12 ) ) );
    getContentPane().add( cancelButton, LayoutFactory.cell( 2, 1, new Insets( 0, 0, 12, 12 ) ) );

    pack();
    centerOnScreen();

    // Update the Ok button whenever the separator changes
    panel.addListener( new HistoryListener() {
      public void changed( HistoryEvent e ) {
        // Only a custom choice can produce an empty separator, so clearing the custom field
        // disables Ok.
        okButton.setEnabled( panel.getSeparator().length() > 0 );
      }
    } );
  }


  public final boolean showDialog() {
    // The dialog was built as modal, so show blocks here until a button dismisses it.
    show();
    if( confirmed ) {
      UserPreferences.set( PreferenceKeys.CSV_SEPARATOR, panel.getSeparator() );
    }
    // Dispose comes only after the panel's separator has been read.
    dispose();
    return confirmed;
  }
}
