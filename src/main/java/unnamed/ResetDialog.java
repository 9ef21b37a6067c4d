/*
 * Modal dialog that asks for confirmation and then follows a software reset of a physical
 * component. A card layout swaps between a confirmation card with Reset and Cancel and a progress
 * card with detail text, a status line, a busy bar and a Close button. open sets the component and
 * shows the dialog; Reset switches cards and asks the controller's model to start saving for that
 * component. refresh does nothing while hidden and otherwise copies the model's status into the
 * progress card. Both buttons close through dismiss, which cancels the model while it is still
 * saving.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class ResetDialog extends EscapeCloseDialog {
	private final JProgressBar progressBar = new JProgressBar();
	private final DescriptionPanel resetDescription = new DescriptionPanel();
	private final JTextArea detailArea = new JTextArea();
	private final DescriptionPanel resultDescription = new DescriptionPanel();

	private final JButton resetButton = new JButton("Reset");
	private final JButton cancelButton = new JButton("Cancel");
	private final JButton closeButton = new JButton("Close");

	private final JPanel preResetPanel = new BasePanel(new GridBagLayout());
	private final JPanel postResetPanel = new BasePanel(new GridBagLayout());

	private final JLabel titleLabel = new JLabel();

	private final JPanel headerPanel = new JPanel(new GridBagLayout());
	private final CardLayout cardLayout = new CardLayout();
	private final JPanel cards = new JPanel(cardLayout);

	private JScrollPane scrollPane;

	/**
	 * Set by open before the dialog is shown; startReset hands it to the model.
	 */
	private PhysicalComponent component;
	private ResetController controller;

	/**
	 * Initializes a new instance of the <code>ResetDialog</code> type.
	 */
	public ResetDialog(ResetController controller) {
		super(MainFrame.findMainFrame(), "Software Reset", true);
		this.controller = controller;

		// customize dialog
		//
		setResizable(false);
		// Makes Enter trigger Reset.
		getRootPane().setDefaultButton(resetButton);

		// attach listeners
		//
		ActionListener lp = new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				dismiss();
			}
		};

		cancelButton.addActionListener(lp);
		closeButton.addActionListener(lp);

		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				startReset();
			}
		});

		// attach styles
		//
		resetDescription.setFont(UiTheme.getUserFont());
		detailArea.setFont(UiTheme.getUserFont());
		resultDescription.setFont(UiTheme.getUserFont());

		// set user text
		//
		resetDescription.setText("Resetting the module will affect traffic and clear " +
			"important log information. Portal will automatically download and save " +
			"the Helpdesk Data File before performing the reset.");
		// Initial detail text for the progress card; refresh replaces it once the model reports a
		// non-empty result message.
		detailArea.setText(
			"Portal is downloading the Helpdesk Data File and resetting the module. " +
			"You may cancel the process during the download."
		);

		// customize progress bar
		//
		progressBar.setIndeterminate(true);
		progressBar.setPreferredSize(new Dimension(200, 12));

		// customize detail
		//
		detailArea.setFocusable(true);
		detailArea.setWrapStyleWord(true);
		detailArea.setLineWrap(true);
		detailArea.setOpaque(false);
		detailArea.setEditable(false);

		// perform layout
		//
		setSize(450, 280);
		buildPreResetPanel();
		buildPostResetPanel();
		// The build methods must add both cards first, since CardLayout.show ignores a name that
		// has no card.
		cardLayout.show(cards, "preReset");
		centerOnScreen();

		// The title label sits in column 1, and the empty panel in column 2 takes all extra width,
		// which keeps the title at the left.
		headerPanel.add(titleLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		headerPanel.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		getContentPane().setLayout(new GridBagLayout());
		// The header grows only horizontally; the card area receives all extra vertical space.
		getContentPane().add(headerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(12, 12, 0, 18), 0, 0));
		getContentPane().add(cards, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Builds the prereset panel.
	 */
	private void buildPreResetPanel() {
		// perform layout
		//
		preResetPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		cards.add(preResetPanel, "preReset");

		preResetPanel.add(resetDescription, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// An empty filler in row 2 absorbs the spare space, pushing the buttons to the bottom
		// right.
		preResetPanel.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		preResetPanel.add(resetButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 12), 0, 0));
		preResetPanel.add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 0), 0, 0));
	}

	/**
	 * Builds the postreset panel.
	 */
	private void buildPostResetPanel() {
		// perform layout
		//
		postResetPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		cards.add(postResetPanel, "postReset");

		// perform layout
		//
		scrollPane = new JScrollPane(detailArea);
		scrollPane.setBorder(null);
		// The small preferred viewport size lets the weighted cell, not the length of the text,
		// decide how large the scroll area is.
		scrollPane.getViewport().setPreferredSize(new Dimension(50, 50));

		postResetPanel.add(scrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		postResetPanel.add(resultDescription, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(12, 0, 0, 0), 0, 0));
		postResetPanel.add(progressBar, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0), 0, 0));
		postResetPanel.add(new JPanel(), new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		postResetPanel.add(closeButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0), 0, 0));
	}

	/**
	 * Starts the reset. Delegates to the current reset model.
	 */
	private void startReset() {
		// Switches to the progress card and disables Reset before starting, so Enter, which is
		// bound to Reset, cannot start the save again.
		cardLayout.show(cards, "postReset");
		resetButton.setEnabled(false);
		progressBar.setVisible(true);
		controller.getModel().startSave(component);
	}

	/**
	 * Opens the dialog for the given component.
	 */
	public void open(PhysicalComponent component) {
		this.component = component;
		titleLabel.setText("Resetting " + this.component.getLocation().name);
		titleLabel.setIcon(this.component.getComponentKind().icon);
		this.show();
	}

	/**
	 * Refreshes the dialog. Delegates to the current reset model.
	 * <p>
	 * If the dialog is not visible do nothing.
	 */
	public void refresh() {
		if(!isShowing()) {
			return;
		}

		resultDescription.setIcon(controller.getModel().statusIcon);
		resultDescription.setText(controller.getModel().statusText);

		// An empty result message keeps the current detail text.
		if(controller.getModel().getResultMessage().length() > 0) {
			detailArea.setText(controller.getModel().getResultMessage());
		}

		// While the model is saving, the Close button reads Cancel, matching dismiss, which
		// cancels only in that state.
		closeButton.setText(controller.getModel().isSaving() ? "Cancel" : "Close");
		progressBar.setVisible(controller.getModel().isBusy());
		// Focus moves to the Close button on each refresh.
		closeButton.requestFocusInWindow();
	}

	/**
	 * Dismisses the dialog. If the reset can still be cancelled this method
	 * cancels it.
	 */
	public void dismiss() {
		// Cancelling is attempted only while saving; after that the dialog simply closes.
		if(controller.getModel().isSaving()) {
			controller.getModel().cancel();
		}
		super.dismiss();
	}
}
