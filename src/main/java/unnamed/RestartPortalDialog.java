/*
 * Modal dialog that shows the caller's message and asks whether to restart, close or ignore. A
 * modal show blocks, so the caller reads restartChosen and closeChosen after it returns. Restart
 * is preselected, and picking Ignore enables the warning line. OK records the choice and hides the
 * dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public final class RestartPortalDialog extends JDialog implements ActionListener {

	private final JPanel contentPanel = new JPanel();

	private final JLabel messageLabel = new JLabel();

	private final JLabel warningLabel = new JLabel();

	private final JTextArea descriptionArea = new JTextArea();

	private final JButton okButton = new JButton();

	private final JRadioButton closeRadio = new JRadioButton();

	private final JRadioButton restartRadio = new JRadioButton();

	private final JRadioButton ignoreRadio = new JRadioButton();

	/**
	 * Set by confirm when Close is chosen; neither flag set is Ignore.
	 */
	public boolean closeChosen = false;

	public boolean restartChosen = false;

	public RestartPortalDialog(Frame owner, String message) {
		super(owner, "Restart Portal", true);
		// The window's close box does nothing and OK is the way out.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		descriptionArea.setText(message);
		buildLayout();
		pack();
	}

	private void buildLayout() {
		setResizable(false);
		getRootPane().setDefaultButton(okButton);
		messageLabel.setText("Portal must be restarted");
		messageLabel.setIcon(IconLoader.loadIcon(this, "information24.gif"));
		warningLabel.setText("Portal may behave unreliably if not restarted.");
		warningLabel.setIcon(IconLoader.loadIcon(this, "warning24.gif"));

		// Made to look like a wrapped label: no background, no focus and no editing.
		descriptionArea.setOpaque(false);
		descriptionArea.setFocusable(false);
		descriptionArea.setEditable(false);
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setName("closeDescriptionText");

		ButtonGroup restartchoice;
		(restartchoice = new ButtonGroup()).add(closeRadio);
		restartchoice.add(restartRadio);
		restartchoice.add(ignoreRadio);
		// Restart is the default, so pressing OK straight away, or Enter through the default
		// button, records a restart.
		restartRadio.setSelected(true);
		closeRadio.setText("Close Portal");
		closeRadio.setMnemonic('C');
		closeRadio.addActionListener(this);
		closeRadio.setName("closeRadio");
		restartRadio.setText("Restart Portal (recommended)");
		restartRadio.setMnemonic('R');
		restartRadio.addActionListener(this);
		restartRadio.setName("restartRadio");
		ignoreRadio.setText("Ignore");
		ignoreRadio.setMnemonic('I');
		ignoreRadio.addActionListener(this);
		ignoreRadio.setName("ignoreRadio");
		okButton.setText("OK");
		okButton.addActionListener(this);
		okButton.setName("okButton");
		contentPanel.setLayout(new GridBagLayout());
		contentPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		contentPanel.add(messageLabel, new GridBagConstraints(0, 0, 3, 1, 0.0D,
				0.0D, 18, 2, new Insets(0, 0, 6, 0), 0, 0));
		contentPanel.add(descriptionArea, new GridBagConstraints(0, 1, 3, 1, 0.0D,
				0.0D, 18, 2, new Insets(0, 0, 12, 0), 0, 0));
		contentPanel.add(restartRadio, new GridBagConstraints(0, 2, 3, 1, 0.0D,
				0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
		contentPanel.add(closeRadio, new GridBagConstraints(0, 3, 3, 1, 0.0D, 0.0D,
				18, 2, new Insets(0, 0, 0, 0), 0, 0));
		contentPanel.add(ignoreRadio, new GridBagConstraints(0, 4, 3, 1, 0.0D,
				0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
		// Empty filler row. weighty 1.0 takes the spare height, the 18-pixel bottom inset
		// separates it from the button row, and ipadx 450 widens the filler and so the whole grid.
		contentPanel.add(new JPanel(), new GridBagConstraints(0, 5, 3, 1, 0.0D,
				1.0D, 18, 1, new Insets(0, 0, 18, 0), 450, 0));
		contentPanel.add(warningLabel, new GridBagConstraints(0, 6, 1, 1, 0.0D,
				0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
		// Spacer with weightx 1.0 between the warning and OK, pushing the button to the right
		// edge.
		contentPanel
				.add(new JPanel(), new GridBagConstraints(1, 6, 1, 1, 1.0D, 0.0D,
						18, 2, new Insets(0, 0, 0, 0), 0, 0));
		contentPanel.add(okButton, new GridBagConstraints(2, 6, 1, 1, 0.0D, 0.0D,
				18, 0, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(contentPanel, "Center");
		// Greyed out to match the preselected Restart, until Ignore is chosen.
		warningLabel.setEnabled(false);
	}

	public final void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			confirm();
		} else if (e.getSource() == closeRadio
				|| e.getSource() == restartRadio
				|| e.getSource() == ignoreRadio) {
			updateWarningState();
		}
	}

	/**
	 * Repacks and centres on the owner each time, before the base show makes it visible.
	 */
	public final void show() {
		pack();
		setLocationRelativeTo(getOwner());
		super.show();
	}

	private void updateWarningState() {
		warningLabel.setEnabled(ignoreRadio.isSelected());
		pack();
	}

	private void confirm() {
		// The flags are only ever set, never cleared, so a reused dialog keeps a flag set on an
		// earlier use; Ignore leaves both false.
		if (restartRadio.isSelected()) {
			restartChosen = true;
		} else if (closeRadio.isSelected()) {
			closeChosen = true;
		}
		hide();
	}

}
