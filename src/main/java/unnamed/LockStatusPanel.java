/*
 * Shows east and west lock status. Two read-only text fields show the ConnectionMode values pushed
 * in through updateField, two TimedControl widgets let the user pick a lock setting, and a
 * LockStatusBar draws both values together with the controls' current states. A field update or a
 * control state change redraws the bar; updateField also calls fireChanged, and onControlChanged
 * calls notifyChanged. describeTo reports a control's setting only while that control is active.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class LockStatusPanel extends StatefulTableModel implements
		Descriptor, Named, StatisticsTable {

	/**
	 * leftStatus belongs to the east side: it uses the EAST_LOCK options, sits in the east row and
	 * is passed next to eastValue to the lock bar; rightStatus is the west side in the same way.
	 */
	private TimedControl leftStatus;
	private TimedControl rightStatus;
	private JPanel eastPanel = new JPanel();
	private final LockStatusBar lockBar;
	private JTextField eastField = new JTextField();
	private JTextField westField = new JTextField();
	private JPanel topPanel = new JPanel();
	private JPanel westPanel = new JPanel();
	/**
	 * Null until the first updateField for that side, and the lock bar receives null for that side
	 * until then.
	 */
	private ConnectionMode westValue;
	private ConnectionMode eastValue;
	private TimerTask2 owner;
	private JComponent contentPanel = new JPanel();
	private final String title;

	public LockStatusPanel(
			ViewContext window,
			TimerTask2 statusSource,
			PortalView constants,
			String title )
	{
		super( window );
		this.title = title;
		// The status source is bound, registered with this panel and kept as owner; onActivate
		// later calls detach on it.
		bindOwner( statusSource );
		statusSource.register( this );
		owner = statusSource;
		lockBar = new LockStatusBar( constants );
		leftStatus = new TimedControl( statusSource,
				new WidgetOptions( WidgetOptions.EAST_LOCK ), ConnectionMode
						.userSelectable(), ConnectionMode.OFF_AUTO );
		rightStatus = new TimedControl( statusSource,
				new WidgetOptions( WidgetOptions.WEST_LOCK ), ConnectionMode
						.userSelectable(), ConnectionMode.OFF_AUTO );
		leftStatus.addChangeListener( this );
		rightStatus.addChangeListener( this );
		// Both controls share one observer, which redraws the lock bar through refreshStatus
		// whenever either one reports a state change.
		ControlObserver statusListener = new ControlObserver() {
			public void onStateChanged() {
				LockStatusPanel.refreshStatus(LockStatusPanel.this);
			}
		};
		leftStatus.addObserver( statusListener );
		rightStatus.addObserver( statusListener );
		buildLayout();
		autoRefresh = false;
	}

	/**
	 * direction must be non-null, since its text is shown. For example, updateField(true, m)
	 * stores m as eastValue, shows it in the east field, redraws the bar and fires a change.
	 */
	public void updateField( boolean east, ConnectionMode direction ) {
		JTextField target;
		if (east) {
			eastValue = direction;
			target = eastField;
		} else {
			westValue = direction;
			target = westField;
		}
		target.setText( direction.toString() );
		refreshLockBar();
		fireChanged();
	}

	/**
	 * True when either side is OFFLINE; a side never updated is null and does not count as
	 * unknown.
	 */
	public boolean isStatusUnknown() {
		return (eastValue == ConnectionMode.OFFLINE)
				|| (westValue == ConnectionMode.OFFLINE);
	}

	public void onControlChanged( TimedControl control ) {
		notifyChanged( true );
	}

	private void refreshLockBar() {
		TimedState leftData = leftStatus.getCurrentState();
		TimedState rightData = rightStatus.getCurrentState();
		lockBar.update( eastValue, leftData, westValue, rightData );
	}

	public void describeTo( Descriptor$Visitor visitor ) {
		// Inactive controls are skipped, so the visitor may receive zero, one or two entries.
		if (leftStatus.active) {
			visitor.accept(
					DescriptorKind.leftKind,
					leftStatus.getCurrentState().index,
					(ConnectionMode) leftStatus.getCurrentState().value );
		}
		if (rightStatus.active) {
			visitor.accept(
					DescriptorKind.rightKind,
					rightStatus.getCurrentState().index,
					(ConnectionMode) rightStatus.getCurrentState().value );
		}
	}

	public void onDeactivate() {
		leftStatus.deactivate();
		rightStatus.deactivate();
		super.onDeactivate();
	}

	public void onActivate() {
		leftStatus.revert();
		rightStatus.revert();
		owner.detach();
		super.onActivate();
	}

	private void buildLayout() {
		eastField.setColumns( 8 );
		westField.setColumns( 8 );
		eastField.setForeground( Color.BLUE );
		westField.setForeground( Color.BLUE );
		addLockRow(
				eastField,
				eastPanel,
				leftStatus.view,
				"East",
				'O' );
		addLockRow(
				westField,
				westPanel,
				rightStatus.view,
				"West",
				'L' );
		topPanel.setLayout(new BorderLayout());
		topPanel.add(lockBar, "Center");
		contentPanel.setLayout( new GridBagLayout() );
		// topPanel spans both columns of row 0, above the west panel in column 0 and the east
		// panel in column 1; the filler at column 2, row 3 has weights 1.0 and takes the spare
		// space, which keeps the rows packed together.
		contentPanel.add( topPanel, 
				new GridBagConstraints( 0, 0, 2, 1, 0.0, 0.0, 18, 0,
						new Insets( 0, 0, 10, 0 ), 0, 0 ) );
		contentPanel.add( westPanel, 
				new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, 18, 0,
						new Insets( 18, 12, 6, 12 ), 0, 0 ) );
		contentPanel.add( eastPanel, 
				new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0, 18, 0,
						new Insets( 18, 24, 6, 12 ), 0, 0 ) );
		contentPanel.add( new JPanel(), 
				new GridBagConstraints( 2, 3, 1, 1, 1.0, 1.0, 18, 1,
						new Insets( 0, 0, 0, 0 ), 0, 0 ) );
	}

	/**
	 * Builds one side's block: "<side> Status:" with the read-only field on the first row, and
	 * "Lock <side>:" with the control on the second, where the label's mnemonic letter moves focus
	 * to the control.
	 */
	private static void addLockRow(
			JTextField eastField2,
			JPanel eastPanel2,
			Component fiberWidget,
			String string,
			char letter )
	{
		JLabel label1 = new JLabel(new StringBuffer().append(string)
				.append(" Status:").toString());
		JLabel label2 = new JLabel(new StringBuffer().append("Lock ")
				.append(string).append(":").toString());
		label2.setLabelFor( fiberWidget );
		label2.setDisplayedMnemonic( letter );
		eastField2.setEditable( false );
		eastField2.setEnabled( false );
		eastPanel2.setLayout( new GridBagLayout() );
		eastPanel2.add( label1, 
				new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, 18, 0,
				new Insets( 0, 0, 0, 12 ), 0, 0 ) );
		eastPanel2.add( eastField2, 
				new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, 18, 0,
				new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		eastPanel2.add( label2, 
				new GridBagConstraints( 0, 1, 2, 1, 0.0, 0.0, 17, 0,
				new Insets( 6, 0, 0, 12 ), 0, 0 ) );
		eastPanel2.add( fiberWidget, 
				new GridBagConstraints( 1, 1, 2, 1, 0.0, 0.0, 18, 0,
				new Insets( 6, 0, 0, 0 ), 0, 0 ) );
		eastPanel2.add( new JPanel(), 
				new GridBagConstraints( 9, 9, 1, 1, 0.0, 0.0, 18, 0,
				new Insets( 0, 0, 0, 0 ), 0, 0 ) );
	}

	public JComponent getComponent() {
		return contentPanel;
	}

	public String getTitle() {
		return title;
	}

	public static void refreshStatus( LockStatusPanel source ) {
		source.refreshLockBar();
	}

}
