/*
 * Lists the reports of the ReportRunner bound under reportRole and lets the user save the selected
 * one or cancel a running one. Selection flows both ways: a list selection goes to
 * model.setSelectedIndex, and each change event from the model reloads the list, copies the
 * model's selection back and scrolls to it. While the model is in progress the progress bar shows,
 * the list and Save are disabled and Cancel is enabled; otherwise any model error is shown in red
 * with a warning icon. bind must run before activation or model events, since those paths read the
 * model.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
 * Panel for selecting a report and saving it to file.
 */
public final class ReportListPanel extends TabPanelBase {
	/**
	 * Role under which bind looks up this panel's ReportRunner; getRequiredKeys reports it as the only
	 * role.
	 */
	public static final ColumnSpec reportRole = new ColumnSpec(
			ComponentType.REPORT, ChannelType.DEFAULT);
	private static final Dimension preferredListSize = new Dimension( 400, 200 );

	/**
	 * Null until bind, which sets it by casting the ModelSet entry for reportRole.
	 */
	private ReportRunner model;
	/**
	 * Groups every widget so they are enabled or activated together; it follows model.isAvailable
	 * after each model event.
	 */
	private final ComponentGroup componentGroup = new ComponentGroup();
	private final JScrollPane reportScrollPane = new JScrollPane();
	private final JLabel listLabel = new JLabel( "Reports:" );
	private final JList reportList = new JList();
	private final JButton saveButton = new JButton( "Save..." );
	private final JButton cancelButton = new JButton( "Cancel" );
	private final JLabel failureLabel = new JLabel();
	private final ReportListPanel$ActionHandler actionListener = new ReportListPanel$ActionHandler( this, null  );
	private final ReportListPanel$SelectionHandler selectionListener = new ReportListPanel$SelectionHandler( this, null );
	//Mouse listener ...
	private final ReportListPanel$MouseHandler mouseListener = new ReportListPanel$MouseHandler( this, null );
	private final ReportListPanel$KeyHandler keyListener = new ReportListPanel$KeyHandler( this, null );
	private final JProgressBar progressBar = new JProgressBar();

	public ReportListPanel() {
		super();
		initComponents();
	}

	public ColumnSpec[] getRequiredKeys() {
		return new ColumnSpec[] { reportRole };
	}

	/**
	 * The busy and error display is refreshed on activation only; deactivation just passes the
	 * flag down.
	 */
	public void setActive( boolean activating ) {
		super.setActive( activating );
		componentGroup.setActive( activating );
		if (activating) {
			updateStatus();
		}
	}

	public void focusGained() {
		reportList.requestFocusInWindow();
	}

	public void dispose() {
		super.dispose();
		clearFailureMessage();
	}

	public void bind( ModelSet settings ) {
		model = (ReportRunner)settings.get( reportRole );
		super.bindModels( settings );
	}

	private void reloadReports() {
		reportList.setListData( model.getReportViews() );
		syncSelection();
		scrollToSelection();
	}

	/**
	 * The list is only touched when the indices differ, so a list already showing the model's
	 * choice is left alone.
	 */
	private void syncSelection() {
		int selectedIndex = model.getSelectedIndex();
		if (selectedIndex != reportList.getSelectedIndex()) {
			reportList.setSelectedIndex( selectedIndex );
		}
	}

	private void refreshList() {
		reportList.setListData( model.getReportViews() );
		reportList.repaint();
		reportList.revalidate();
	}

	public void onModelChanged( ChangeSource source, ChangeEvent2 event ) {
		syncGroupEnabled();
		// Enabling follows an event from any source, but the list is reloaded only for events from
		// the bound runner.
		if (source == model) {
			refreshList();
			// Order matters: the data is reloaded first, so the model's index exists in the list
			// before it is selected and then scrolled to.
			reloadReports();
			updateStatus();
		}
	}

	private void updateStatus() {
		boolean busy = model.isInProgress();
		progressBar.setVisible( busy );
		reportList.setEnabled( !busy );
		saveButton.setEnabled( !busy );
		cancelButton.setEnabled( busy );
		// Example: when not in progress and hasErrorState is true, the label shows getErrorMessage
		// with the warning icon; while in progress, the message is cleared even if an error is
		// set.
		if (busy || !model.hasErrorState()) {
			clearFailureMessage();
		} else {
			failureLabel.setText( model.getErrorMessage() );
			failureLabel.setIcon( IconLoader.loadIcon( this , "warning24.gif" ) );
		}
	}

	private void clearFailureMessage() {
		failureLabel.setText( "" );
		failureLabel.setIcon( null );
	}

	private void syncGroupEnabled() {
		componentGroup.setEnabled( model.isAvailable() );
	}

	private void initComponents() {
		listLabel.setName( "_reportListLabel" );
		reportList.setName( "_reportList" );
		saveButton.setName( "_saveReportButton" );
		cancelButton.setName( "_cancelButton" );
		reportScrollPane.setName( "_reportListScrollPane" );
		failureLabel.setName( "_reportFailureLabel" );
		componentGroup.add( listLabel );
		componentGroup.add( reportList );
		componentGroup.add( saveButton );
		componentGroup.add( cancelButton );
		componentGroup.add( reportScrollPane );
		componentGroup.add( failureLabel );
		// The group starts disabled until a model event reports the runner available.
		componentGroup.setEnabled( false );
		listLabel.setDisplayedMnemonic( 'R' );
		listLabel.setLabelFor( reportList );
		saveButton.addActionListener( actionListener );
		saveButton.setMnemonic( 'S' );
		cancelButton.addActionListener( actionListener );
		cancelButton.setMnemonic( 'L' );
		reportList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		reportList.setCellRenderer( new ReportCellRenderer() );
		reportList.addListSelectionListener( selectionListener );
		reportList.addMouseListener( mouseListener );
		reportList.addKeyListener( keyListener );
		reportScrollPane.getViewport().add( reportList );
		reportScrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
		reportScrollPane.setPreferredSize( preferredListSize );
		progressBar.setString( "Working" );
		progressBar.setStringPainted( true );
		progressBar.setVisible( false );
		progressBar.setIndeterminate( true );
		clearFailureMessage();
		failureLabel.setForeground( Color.RED );
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new GridBagLayout() );
		buttonPanel.add( saveButton, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, 14, 0, new Insets( 0, 0, 0, 6 ), 0, 0 ) );
		buttonPanel.add( cancelButton, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, 14, 0, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		// The progress bar sits to the right of the buttons and stays hidden until updateStatus
		// sees work in progress.
		buttonPanel.add( progressBar, new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0, 13, 2, new Insets( 0, 18, 0, 0 ), 0, 0 ) );
		setBorder( BorderFactory.createEmptyBorder( 12 , 12, 12, 12 ) );
		setLayout( new GridBagLayout() );
		add( listLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		add( reportScrollPane, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, 18, 1, new Insets( 6, 0, 0, 0 ), 0, 0 ) );
		add( buttonPanel, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, 18, 0, new Insets( 12, 0, 0, 0 ), 0, 0 ) );
		add( failureLabel, new GridBagConstraints( 0, 3, 2, 1, 0.0, 0.0, 18, 0, new Insets( 12, 0, 0, 0 ), 0, 0 ) );
		// The filler in a far cell has weights 1.0 and takes the spare space, which keeps the real
		// widgets packed at the top-left.
		add( new JPanel(), new GridBagConstraints( 10, 10, 1, 1, 1.0, 1.0, 18, 1, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
	}

	private void selectReport() {
		int selectedIndex = reportList.getSelectedIndex();
		// -1 means nothing is selected; it is ignored, so clearing the list never clears the
		// model's selection.
		if (selectedIndex != -1) {
			model.setSelectedIndex( selectedIndex );
		}
	}

	public void handleAction( ActionEvent event ) {
		if (event.getSource() == saveButton) {
			saveReport();
		}
		if (event.getSource() == cancelButton) {
			model.cancel();
		}
	}

	private void saveReport() {
		String extension = model.getSelectedFormat();
		JFileChooser chooser = FileUtil.createChooser( extension );
		int status = chooser.showSaveDialog( this );
		// A dismissed dialog leaves the model untouched; an approved file goes through
		// FileUtil.ensureExtension with the format and FileUtil.ensureParent before its path is
		// handed to the model.
		if (status == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			file = FileUtil.ensureExtension( file, extension );
			FileUtil.ensureParent( file );
			model.setOutputPath( file.getPath() );
		}
	}

	private void scrollToSelection() {
		int selectedIndex = model.getSelectedIndex();
		if ((selectedIndex != -1)) {
			Rectangle cellBounds = reportList.getCellBounds( selectedIndex, selectedIndex );
			// JList gives null bounds when the index is outside its current data, so nothing
			// scrolls in that case.
			if (cellBounds != null) {
				reportList.scrollRectToVisible( cellBounds );
			}
		}
	}

	/**
	 * Static entry points that run the private save, selection and scroll steps on the given
	 * panel; handleSelection ignores its event argument.
	 */
	public static void triggerSave( ReportListPanel source ) {
		source.saveReport();
	}

	public static void handleSelection( ReportListPanel source , ListSelectionEvent value ) {
		source.selectReport();
	}

	public static void scrollIntoView( ReportListPanel source ) {
		source.scrollToSelection();
	}

}
