package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Base class to display information and warning messages to the user.  The
 * dialog is composed of a large icon representing the type of message
 * (information or warning), a message label, some supplementary details such
 * as a stack trace, and a dismiss button.
 */
public abstract class MessageDialog
        extends EscapeCloseDialog implements ActionListener
{
    private Icon infoIcon = null;
    private Icon warningIcon = null;

    /**
     * Stays -1 until the constructor calls setMessageType. The values used afterwards are 1, 2 or
     * 3.
     */
    private int messageType = -1;

    private JPanel contentPanel = new JPanel();
    private GridBagLayout contentLayout = new GridBagLayout();
    private JLabel messageLabel = new JLabel();
    private JPanel detailsPanel = new JPanel();
    private JButton okButton = new JButton();
    private BorderLayout detailsLayout = new BorderLayout();
    private JScrollPane detailsScroll = new JScrollPane();
    private JTextArea detailsText = new JTextArea();
    private SuppressCheckBox suppressCheckBox = new SuppressCheckBox();
    public final SuppressStore suppressStore = new SuppressStore();

    /**
     * Constructs a MessageDialog with the specified owner, title and type.
     *
     * @param owner     the owner of the dialog.
     * @param title     the window title.
     * @param type      the type of message: 1 for information, 2 for warning.
     */
    public MessageDialog(Frame owner, String title, int type)
    {
        // The true argument makes the dialog modal.
        super(owner, title, true);

//        Load icons

        infoIcon = IconLoader.loadIcon(this, "information24.gif");
        warningIcon = IconLoader.loadIcon(this, "warning24.gif");

//        Check inputs

        checkType(type);

        setMessageType(type);
        // Closing the window does not hide or dispose the dialog by itself. Dismissal is routed to
        // onDismiss.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // 500 by 150 is the collapsed size, the same as setDetailsVisible(false) uses.
        setSize(500, 150);
        setLocationRelativeTo(owner);
        buildUI();
    }

    private static void checkType(int type)
    {
        if (type != 1 && type != 2) {
            throw new IllegalArgumentException("Unknown type " + type);
        }
    }

    /**
     * Sets the dialog's window style (eg the frame / title bar) for the input
     * {@code int} constant, which defines the visual appearance for the type
     * of message this dialog represents.
     */
    public final void applyWindowStyle(int type)
    {
        // Any other type, including 3, leaves the decoration style unchanged. The style only shows
        // when the look and feel decorates the window.
        switch (type) {
            case 1:
                getRootPane().setWindowDecorationStyle(
                        JRootPane.INFORMATION_DIALOG);
                break;
            case 2:
                getRootPane().setWindowDecorationStyle(
                        JRootPane.WARNING_DIALOG);
                break;
        }
    }

    /**
     * Sets the text to be displayed in the body of the dialog.
     *
     * @param message a concise statement about the nature of the message.
     */
    public final void setMessage(String message)
    {
        messageLabel.setText(message);
    }

    /**
     * Sets the text and accelerator character for the dialog's <em>OK</em>
     * button.
     *
     * @param text      the button label.
     * @param key       the button keyboard shortcut.
     */
    public final void setOkButton(String text, char key)
    {
        okButton.setText(text);
        okButton.setMnemonic(key);
    }

    /**
     * Sets the type of message this dialog represents.
     *
     * @param type 1 for information, 2 or 3 for warning
     */
    public final void setMessageType(int type)
    {
        messageType = type;
        switch (messageType) {
            case 1:
                messageLabel.setIcon(infoIcon);
                break;
            case 2:
            case 3:
                messageLabel.setIcon(warningIcon);
                break;
            default:
                Preconditions.checkArgument(false, "Unknown message type " + type);
        }

        // The type passed in is applied to the window style, so 3 shows the warning icon but does
        // not change the window style.
        applyWindowStyle(type);
    }

    /**
     * Sets extra details about the cause of the message, eg a stack trace.
     *
     * @param details the details, one per line.
     */
    public final void setDetails(String[] details)
    {
        // Each detail line is followed by a newline, so {"a", "b"} gives "a\nb\n". An empty array
        // gives empty text, and null gives a fixed placeholder line.
        StringBuffer joined = new StringBuffer();
        if (details == null) {
            joined.append("Unkown error\n");
        } else {
            for (int i = 0; i < details.length; i++) {
                joined.append(details[i]);
                joined.append('\n');
            }
        }
        detailsText.setText(joined.toString());
    }

    /**
     * Controls whether to show extra details about the cause of the message.
     * Make the details visible to give the user more information but perhaps
     * at the expense of a more confusing error message.
     *
     * @param visible whether the details are shown.
     */
    public final void setDetailsVisible(boolean visible)
    {
        if (visible) {
            setSize(500, 300);
            // Moves the caret to the start so the scroll pane shows the top of the details, not
            // the end left by setText.
            detailsText.setCaretPosition(0);
        } else {
            setSize(500, 150);
        }
        detailsScroll.setVisible(visible);
        // Lays the dialog out again after its size and the scroll pane's visibility change.
        validate();
    }

    /**
     * Builds the graphical interface.
     */
    private void buildUI()
    {
        // Enter presses the OK button through the default button, and Escape is bound on the
        // content panel. Both paths end in onDismiss.
        getRootPane().setDefaultButton(okButton);
        KeyBinder.bind(
                contentPanel, KeyEvent.VK_ESCAPE, new ActionListener()
            {
                public final void actionPerformed(ActionEvent event)
                {
                    onDismiss();
                }
            });
        contentPanel.setLayout(contentLayout);
        // These are the defaults; setOkButton replaces them.
        okButton.setMnemonic('C');
        okButton.setText("OK");
        okButton.addActionListener(this);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        messageLabel.setForeground(Color.black);
        detailsPanel.setLayout(detailsLayout);
        detailsText.setWrapStyleWord(true);
        detailsText.setLineWrap(true);
        detailsText.setMargin(new Insets(0, 2, 0, 2));
        detailsText.setText("");
        detailsText.setEditable(false);
        detailsScroll.setVisible(false);
        suppressCheckBox.setCaption("Do not show further warnings " +
                "during this session");
        suppressCheckBox.setMnemonicKey('D');
        suppressCheckBox.setFont(UiTheme.getUserFont());

        contentPanel.add(messageLabel, new GridBagConstraints(
                0, 0, 2, 1, 0, 0,
                18, 0,
                new Insets(0, 0, 11, 0), 0, 0));
        contentPanel.add(detailsPanel, new GridBagConstraints(
                0, 1, 2, 1, 1, 1,
                18, 1,
                new Insets(0, 0, 5, 0), 0, 0));
        contentPanel.add(suppressCheckBox, new GridBagConstraints(
                0, 2, 1, 1, 0, 0,
                18, 0,
                new Insets(12, 0, 0, 0), 0, 0));
        contentPanel.add(okButton, new GridBagConstraints(
                1, 2, 1, 1, 0, 0,
                14, 0,
                new Insets(12, 0, 0, 0), 0, 0));

        // The checkbox stays hidden until setSuppressOptionVisible(true) is called.
        suppressCheckBox.setVisible(false);

        detailsPanel.add(detailsScroll, BorderLayout.CENTER);
        detailsScroll.getViewport().add(detailsText, null);

        getContentPane().add(contentPanel, BorderLayout.CENTER);
    }
    
    public final void actionPerformed(ActionEvent event)
    {
        // Only the OK button's events dismiss the dialog; other sources are ignored.
        if (event.getSource() == okButton) {
            onDismiss();
        }
    }

    /**
     * Called when the user dismisses this dialog by clicking "OK" or pressing
     * the escape key.
     */
    public abstract void onDismiss();

    public final void setSuppressOptionVisible(boolean visible)
    {
        suppressCheckBox.setVisible(visible);
    }

    public final boolean isSuppressed()
    {
        // Reports the checkbox state whether or not the checkbox is visible.
        return suppressCheckBox.isChecked();
    }
}
