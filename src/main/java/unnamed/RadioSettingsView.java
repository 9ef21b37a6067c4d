package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The radio settings of a protection entry's units (ProtectionChannelPanel), a column for each
 * channel it shows: the Tx power, the ATPC (on, its power range and target fade margin) and the Tx
 * frequency to edit, and the detected Tx power and remote fade margin. An edit goes to the unit's model,
 * which File > Commit all writes; a value the model refuses is named and its field shows the model's
 * value again.
 */
public final class RadioSettingsView extends JPanel implements Callback2 {
    private static final String[] ROWS = { "Tx power (dBm)", "ATPC", "ATPC minimum power (dBm)", "ATPC maximum power (dBm)",
            "ATPC target fade margin (dB)", "Tx frequency (MHz)", "Detected Tx power (dBm)", "Remote fade margin (dB)" };

    private final ProtectionChannelPanel settings;
    private final JLabel[] titles = new JLabel[2];
    private final JTextField[] txPower = new JTextField[2];
    private final JCheckBox[] atpc = new JCheckBox[2];
    private final JTextField[] atpcMin = new JTextField[2];
    private final JTextField[] atpcMax = new JTextField[2];
    private final JTextField[] fadeMargin = new JTextField[2];
    private final JTextField[] frequency = new JTextField[2];
    private final JLabel[] forwardPower = new JLabel[2];
    private final JLabel[] remoteFadeMargin = new JLabel[2];
    public final JLabel message = new JLabel(" ");
    // The client property of a field that holds the text last shown or applied in it.
    private static final String APPLIED = "applied";

    public RadioSettingsView(ProtectionChannelPanel settings) {
        super(new GridBagLayout());
        Preconditions.requireNotNull(settings);
        this.settings = settings;
        setBorder(BorderFactory.createTitledBorder("Radio settings"));
        for (int row = 0; row < ROWS.length; row++) {
            add(new JLabel(ROWS[row]), at(0, row + 1));
        }
        for (int slot = 0; slot < 2; slot++) {
            titles[slot] = new JLabel();
            txPower[slot] = field(slot, "txPower");
            atpc[slot] = new JCheckBox();
            atpcMin[slot] = field(slot, "atpcMin");
            atpcMax[slot] = field(slot, "atpcMax");
            fadeMargin[slot] = field(slot, "fadeMargin");
            frequency[slot] = field(slot, "frequency");
            forwardPower[slot] = new JLabel();
            remoteFadeMargin[slot] = new JLabel();
            final int channel = slot;
            atpc[slot].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    apply(channel, "atpc");
                }
            });
            JComponent[] column = { titles[slot], txPower[slot], atpc[slot], atpcMin[slot], atpcMax[slot], fadeMargin[slot],
                    frequency[slot], forwardPower[slot], remoteFadeMargin[slot] };
            for (int row = 0; row < column.length; row++) {
                add(column[row], at(slot + 1, row));
            }
        }
        GridBagConstraints last = at(0, ROWS.length + 1);
        last.gridwidth = 3;
        add(message, last);
        settings.addCallback(this);
        showValues();
    }

    private static GridBagConstraints at(int x, int y) {
        return new GridBagConstraints(x, y, 1, 1, x == 0 ? 0.0 : 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 6, 2, 6), 0, 0);
    }

    // A field of the slot's column: Enter or leaving it sets its value.
    private JTextField field(final int slot, final String name) {
        final JTextField field = new JTextField(8);
        field.setName(name + slot);
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                apply(slot, name);
                field.putClientProperty(APPLIED, field.getText());
            }
        });
        field.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent event) {
                apply(slot, name);
                field.putClientProperty(APPLIED, field.getText());
            }
        });
        return field;
    }

    private void apply(int slot, String name) {
        if (name.equals("atpc")) {
            settings.setAtpcFlag(slot, atpc[slot].isSelected());
            return;
        } else if (name.equals("frequency")) {
            applyFrequency(slot);
            return;
        }
        JTextField field = name.equals("txPower") ? txPower[slot] : name.equals("atpcMin") ? atpcMin[slot]
                : name.equals("atpcMax") ? atpcMax[slot] : fadeMargin[slot];
        BigDecimal shown = name.equals("txPower") ? settings.getTxPower(slot) : name.equals("atpcMin") ? settings.getAtpcMin(slot)
                : name.equals("atpcMax") ? settings.getAtpcMax(slot) : settings.getAtpcValue(slot);
        try {
            if (shown != null) {
                BigDecimal value = new BigDecimal(field.getText().trim());
                if (value.compareTo(shown) == 0) {
                    return;
                } else if (field == txPower[slot]) {
                    settings.setTxPower(slot, value);
                } else if (field == atpcMin[slot]) {
                    settings.setAtpcMin(slot, value);
                } else if (field == atpcMax[slot]) {
                    settings.setAtpcMax(slot, value);
                } else {
                    settings.setAtpcValue(slot, value);
                }
            }
            message.setText(" ");
        } catch (IllegalArgumentException e) {
            message.setText("Not set: " + (e instanceof NumberFormatException ? field.getText() + " is no number" : e.getMessage()));
            field.setText(format(field == txPower[slot] ? settings.getTxPowerFormat() : settings.getAtpcFormat(), shown));
        }
    }

    // A Tx frequency that leaves Tx or Rx outside its range makes the model invalid, and it is not
    // written: the field shows the model's last valid one again.
    private void applyFrequency(int slot) {
        BigDecimal shown = settings.getFreqValue(slot);
        try {
            BigDecimal value = new BigDecimal(frequency[slot].getText().trim());
            if (shown == null || value.compareTo(shown) == 0) {
                return;
            }
            settings.setFreqValue(slot, value);
            if (settings.isRangeValid(slot) && settings.isFreqEnabled(slot)) {
                message.setText(" ");
                return;
            }
            message.setText("Not set: " + value + " MHz, Tx " + settings.getFreqRangeText(slot) + ", Rx " + settings.getFreqStepText(slot));
            settings.setFreqValue(slot, shown);
        } catch (NumberFormatException e) {
            message.setText("Not set: " + frequency[slot].getText() + " is no number");
        }
        frequency[slot].setText(format(null, shown));
    }

    public void onChange(ChangeEvent2 event) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showValues();
            }
        });
    }

    // The first column shows while the first channel is shown, the second while the second is.
    private void showValues() {
        boolean[] shown = { settings.isAlarmActive(0, false), settings.isChannelEnabled(1, false) };
        for (int slot = 0; slot < 2; slot++) {
            titles[slot].setText(slot == 0 ? settings.getStatusText(0) : settings.getProtectionText());
            set(txPower[slot], format(settings.getTxPowerFormat(), settings.getTxPower(slot)));
            atpc[slot].setSelected(settings.isAtpcFlag(slot));
            atpc[slot].setEnabled(settings.isAtpcEnabled(slot));
            set(atpcMin[slot], format(settings.getAtpcFormat(), settings.getAtpcMin(slot)));
            set(atpcMax[slot], format(settings.getAtpcFormat(), settings.getAtpcMax(slot)));
            set(fadeMargin[slot], format(settings.getAtpcFormat(), settings.getAtpcValue(slot)));
            set(frequency[slot], format(null, settings.getFreqValue(slot)));
            forwardPower[slot].setText(text(settings.getForwardPowerText(slot)));
            remoteFadeMargin[slot].setText(text(settings.getFadeMarginText(slot)));
            JComponent[] column = { titles[slot], txPower[slot], atpc[slot], atpcMin[slot], atpcMax[slot], fadeMargin[slot],
                    frequency[slot], forwardPower[slot], remoteFadeMargin[slot] };
            for (int row = 0; row < column.length; row++) {
                column[row].setVisible(shown[slot]);
            }
        }
    }

    // A field being typed into keeps its text while it holds text not yet applied.
    private static void set(JTextField field, String text) {
        if (!field.isFocusOwner() || field.getText().equals(field.getClientProperty(APPLIED))) {
            field.setText(text);
            field.putClientProperty(APPLIED, text);
        }
    }

    private static String format(DecimalFormat format, BigDecimal value) {
        return value == null ? "" : format == null ? value.toString() : format.format(value);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
