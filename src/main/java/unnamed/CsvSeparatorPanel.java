/*
 * Lets the user pick the CSV export separator from comma, semicolon, tab or a one-character custom
 * value. The choice is loaded from the user preferences when the panel is built and again on every
 * preference change, and getSeparator turns the selected button back into the separator string.
 * Each radio-button action or custom-field edit is passed on to the registered HistoryListeners,
 * which is how a host such as the preferences dialog keeps its Ok button in step.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public final class CsvSeparatorPanel extends BasePanel {
  private final DescriptionPanel descriptionPanel = new DescriptionPanel();
  private final JLabel separatorLabel = UiTheme.createNamedLabel( (Object)this, "Separator:" );
  private final JRadioButton commaButton = new JRadioButton( "Comma (,)" );
  private final JRadioButton semicolonButton = new JRadioButton( "Semi-colon (;)" );
  private final JRadioButton customButton = new JRadioButton( "User defined" );
  private final JRadioButton tabButton = new JRadioButton( "Tab" );
  private final LimitedTextField customField = new LimitedTextField();
  /**
   * A set, so registering the same listener twice keeps one entry; the notification order is not
   * defined.
   */
  private Set listeners = new HashSet();
  private JLabel infoLabel = new JLabel( "You may change this setting in the Edit>Preferences page." );


  public CsvSeparatorPanel() {
    this( true );
  }


  /**
   * The flag only controls whether the hint about the Preferences page is visible.
   */
  public CsvSeparatorPanel( boolean showInfo ) {
    infoLabel.setVisible( showInfo );
    build();
  }


  public final void addListener( HistoryListener l ) {
    listeners.add( l );
  }


  private void notifyListeners() {
    // Each listener gets its own event, with this panel as the source.
    for( Iterator i = listeners.iterator(); i.hasNext(); ) {
      ( (HistoryListener)i.next() ).changed( new HistoryEvent( this ) );
    }
  }


  private void build() {
    setLayout ( new GridBagLayout() );

    separatorLabel.setFont( UiTheme.getUserFont() );
    descriptionPanel.setFont( UiTheme.getUserFont() );
    infoLabel.setFont( UiTheme.getUserFont() );
    commaButton.setFont( UiTheme.getUserFont() );
    semicolonButton.setFont( UiTheme.getUserFont() );
    tabButton.setFont( UiTheme.getUserFont() );
    customButton.setFont( UiTheme.getUserFont() );

    // Set names
    commaButton.setName( "comma" );
    semicolonButton.setName( "semicolon" );
    tabButton.setName( "tab" );
    customButton.setName( "custom" );
    customField.setName( "customText" );

    // Set mnemonics
    commaButton.setMnemonic( 'c' );
    semicolonButton.setMnemonic( 's' );
    tabButton.setMnemonic( 't' );
    customButton.setMnemonic( 'u' );

    // Set up custom field
    customField.modifierHeld = true;
    // The custom value is limited to one character, shown in a three-column field.
    customField.setColumns( 3 );
    customField.setMaxLength( 1 );

    // The label's mnemonic S moves focus to the custom field.
    separatorLabel.setLabelFor( customField );
    separatorLabel.setDisplayedMnemonic( 'S' );

    descriptionPanel.setText( "Please enter the character to be used as a separator when Portal exports to Comma Separated Value (CSV) files." );
    descriptionPanel.setPreferredSize( new Dimension( 350, 40 ) );

    ButtonGroup bg = new ButtonGroup();
    bg.add( commaButton );
    bg.add( semicolonButton );
    bg.add( tabButton );
    bg.add( customButton );

    // Shared by all four buttons. The custom field is enabled only while User defined is selected,
    // and switching to it with an empty field seeds a hyphen, so the separator is not empty right
    // after the switch.
    ActionListener af = new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
        setComponentEnabled( customField, customButton.isSelected() );
        if( customButton.isSelected() && customField.getText().length() == 0 ) {
          customField.setText( "-" );
        }
        notifyListeners();
      }
    };

    commaButton.addActionListener( af );
    semicolonButton.addActionListener( af );
    customButton.addActionListener( af );
    tabButton.addActionListener( af );
    customField.addUpdateListener( new HistoryListener() {
      public void changed( HistoryEvent e ) {
        // A double quote is replaced by "-" and is never kept as the separator. An edit that leaves
        // the field empty is reported too, so that Ok goes off.
        if( customField.getText().equals( "\"" ) ) {
          customField.setText( "-" );
        }
        notifyListeners();
      }
    } );

    // Layout
    add( descriptionPanel, LayoutFactory.cell( 0, 0, 3, 1, new Insets( 0, 0, 6, 0 ) ) );
    add( infoLabel, LayoutFactory.cell( 0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 12, 0 ) ) );

    add( separatorLabel, LayoutFactory.cell( 0, 2, new Insets( 0, 0, 6, 0 ) ) );

    add( commaButton, LayoutFactory.cell( 0, 3, new Insets( 0, 18, 0, 0 ) ) );
    add( semicolonButton, LayoutFactory.cell( 0, 4, new Insets( 0, 18, 0, 0 ) ) );

    add( tabButton, LayoutFactory.cell( 0, 5, new Insets( 0, 18, 0, 0 ) ) );

    add( customButton, LayoutFactory.cell( 0, 6, new Insets( 0, 18, 0, 6 ) ) );
    add( customField, LayoutFactory.fill( 1, 6, new Insets( 0, 0, 0, 0 ) ) );
    add( new JPanel(), LayoutFactory.fill( 10, 10 ) );

    // Sets the initial selection from the stored preference before any external change can be
    // heard.
    loadSeparator();

    // Add listener for external changes to the preferences
    UserPreferences.addListener( new PreferenceListener() {
      public void preferencesChanged() {
        loadSeparator();
      }
    } );
  }


  private void loadSeparator() {
    String separator = UserPreferences.get( PreferenceKeys.CSV_SEPARATOR );

    // Reset values
    customField.setText( "" );

    // A missing or empty preference falls back to comma. Any stored value other than the three
    // presets, for example a pipe, selects User defined and fills the field with it.
    if( separator == null || separator.length() == 0 || separator.equals( "," ) ) {
      commaButton.setSelected( true );
      setComponentEnabled( customField, false );
    } else if( separator.equals( ";" ) ) {
      semicolonButton.setSelected( true );
      setComponentEnabled( customField, false );
    } else if( separator.equals( "\t" ) ) {
      tabButton.setSelected( true );
      setComponentEnabled( customField, false );
    } else {
      customButton.setSelected( true );
      customField.setText( separator );
      setComponentEnabled( customField, true );
    }
  }


  /**
   * Returns the preset string for a preset button, the raw field text for User defined (empty if
   * the user cleared it), and null only when no button is selected.
   */
  public final String getSeparator() {
    if( commaButton.isSelected() ) {
      return ",";
    } else if( semicolonButton.isSelected() ) {
      return ";";
    } else if( tabButton.isSelected() ) {
      return "\t";
    } else if( customButton.isSelected() ) {
      return customField.getText();
    } else {
      return null;
    }
  }
}
