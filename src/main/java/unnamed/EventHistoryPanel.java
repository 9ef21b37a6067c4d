/*
 * Settings tab for clearing and temporarily revealing the event log and link history. The
 * constructor builds two bordered sections and groups them so they can be switched on or off
 * together: one holds the Clear and Recover buttons, the other a show-all check box. bind fetches
 * the event log model, whose actions the buttons and check box call. onModelChanged reads that
 * model's hidden state to update the labels and to choose which sections and buttons show.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class EventHistoryPanel extends TabPanelBase
{
	private static final ColumnSpec panelKey = new ColumnSpec(ComponentType.EVENT_LOG, ChannelType.EVENT_LOG);
	/**
	 * A single shared array. Callers of getRequiredKeys receive this same instance.
	 */
	private static final ColumnSpec panelKeys[] =
	{
		panelKey
	};
	/**
	 * Set by bind. The action listeners read it only when clicked, so bind must run before any
	 * control is used.
	 */
	private HelpContext eventLog;
	/**
	 * Holds both sections so setActive and onModelChanged can enable or disable them together.
	 */
	private final VisibilityGroup sections;
	private final SectionDescription clearDescription;
	private final JLabel hiddenBeforeLabel;
	private final JTextField hiddenBeforeField;
	private final JButton clearButton;
	private final JButton recoverButton;
	private final SectionDescription showDescription;
	private final SuppressCheckBox showAllCheckBox;
	private final BasePanel clearPanel;
	private final BasePanel showAllPanel;
	private final BasePanel clearButtons;

	public EventHistoryPanel()
	{
		eventLog = null;
		sections = new VisibilityGroup();
		clearDescription = new SectionDescription();
		hiddenBeforeLabel = new JLabel();
		hiddenBeforeField = new JTextField();
		clearButton = new JButton();
		recoverButton = new JButton();
		showDescription = new SectionDescription();
		showAllCheckBox = new SuppressCheckBox();
		clearPanel = new BasePanel(new GridBagLayout());
		showAllPanel = new BasePanel(new GridBagLayout());
		clearButtons = new BasePanel(new GridBagLayout());
		buildUi();
	}

	public final void setActive(boolean visible)
	{
		// The sections are updated before the base class handles activation.
		updateSections(visible);
		super.setActive(visible);
	}

	public final ColumnSpec[] getRequiredKeys()
	{
		return panelKeys;
	}

	public final void bind(ModelSet models)
	{
		// The base models are bound before the event log model is fetched and checked.
		bindModels(models);
		eventLog = (HelpContext)models.get(panelKey);
		Preconditions.requireNotNull(eventLog);
	}

	private void updateSections(boolean active)
	{
		sections.setActive(active);
	}

	private void buildUi()
	{
		sections.add(clearPanel);
		sections.add(showAllPanel);
		hiddenBeforeLabel.setFont(UiTheme.getUserFont());
		hiddenBeforeLabel.setText("Events and History hidden before:");
		hiddenBeforeField.setEditable(false);
		hiddenBeforeField.setFont(UiTheme.getUserFont());
		clearButton.setText("Clear");
		clearButton.setMnemonic('L');
		clearButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent actionevent)
			{
				eventLog.clear();
			}
		});
		recoverButton.setText("Recover");
		recoverButton.setMnemonic('r');
		recoverButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent actionevent)
			{
				eventLog.recover();
			}
		});
		showAllCheckBox.setFont(UiTheme.getUserFont());
		showAllCheckBox.setText("Show all for this session");
		showAllCheckBox.setMnemonic('a');
		showAllCheckBox.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent actionevent)
			{
				eventLog.setShowAll(showAllCheckBox.isSelected());
			}
		});
		clearDescription.setText("This option will clear the entire event log and link history up until now. You can undo the clear by selecting the recover button.");
		clearDescription.setFont(UiTheme.getUserFont());
		showDescription.setText("This option will temporarily show all the events and history that have been cleared. This will last for the current Portal session.");
		showDescription.setFont(UiTheme.getUserFont());
		// The empty panel with weight 1.0 takes all spare width, which pushes the two buttons to
		// the right end of their row.
		clearButtons.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
		clearButtons.add(clearButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 6), 0, 0));
		clearButtons.add(recoverButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
		clearPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Clear Events and History"), BorderFactory.createEmptyBorder(6, 12, 12, 12)));
		clearPanel.add(clearDescription, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 1, new Insets(0, 0, 12, 0), 0, 0));
		clearPanel.add(hiddenBeforeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 1, new Insets(0, 0, 6, 0), 0, 0));
		clearPanel.add(hiddenBeforeField, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
		// The 200-pixel internal padding adds width to the button row beyond its natural size.
		clearPanel.add(clearButtons, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 1, new Insets(12, 0, 0, 0), 200, 0));
		showAllPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Show All Temporarily"), BorderFactory.createEmptyBorder(6, 12, 12, 12)));
		showAllPanel.add(showDescription, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 12, 0), 0, 0));
		showAllPanel.add(showAllCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
		setLayout(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		add(clearPanel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
		add(showAllPanel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 1, new Insets(12, 0, 0, 0), 0, 0));
		// A weighted empty filler placed far off at cell 10,10 absorbs the leftover space, so both
		// sections stay packed at the top left.
		add(new JPanel(), new GridBagConstraints(10, 10, 1, 1, 1.0D, 1.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
		// Both sections start inactive until setActive or a model change enables them.
		sections.setActive(false);
	}

	public final void onModelChanged(ChangeSource source, ChangeEvent2 change)
	{
		// Section activity follows the event log's own active flag, and the labels and visibility
		// are refreshed only while that flag is set.
		updateSections(eventLog.isActive());
		if (eventLog.isActive())
		{
			boolean eventsHidden = eventLog.eventsHidden;
			boolean historyHidden = eventLog.isHistoryHidden();
			// Example: eventsHidden false and historyHidden true give the hidden-before label, the
			// describeHidden text, an unticked check box, both sections visible and the Recover
			// button shown. With neither hidden, the field is blank and the show-all section is
			// hidden.
			hiddenBeforeLabel.setText(historyHidden || eventsHidden ? "Events and History hidden before:" : "All Events and History are being shown");
			hiddenBeforeField.setText(!historyHidden && !eventsHidden ? "" : eventLog.describeHidden(true));
			showAllCheckBox.setSelected(eventsHidden);
			sections.setVisible(showAllPanel, historyHidden || eventsHidden);
			// While events are hidden, the clear section is hidden and the check box is ticked.
			sections.setVisible(clearPanel, !eventsHidden);
			recoverButton.setVisible(historyHidden);
		}
	}
}
