package unnamed;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The time out that a timed control is sent with, in seconds (-1 for always on). A control that is
 * switched on takes the last time out given; the user gives a new one in a dialog.
 */
public final class Probe {
    private static int lastTimeout = 600;

    public final int readTarget() throws ProbeException {
        return lastTimeout;
    }

    public final int readValue() throws ProbeException {
        JSpinner seconds = new JSpinner(new SpinnerNumberModel(lastTimeout > 0 ? lastTimeout : 600, 1, 86400, 1));
        seconds.setName("timeoutSpinner");
        JCheckBox alwaysOn = new JCheckBox("Always on (must be manually turned off)", lastTimeout == -1);
        alwaysOn.setName("alwaysOnBox");
        JPanel panel = new JPanel(new BorderLayout(6, 6));
        panel.add(new JLabel("Time out (seconds):"), BorderLayout.WEST);
        panel.add(seconds, BorderLayout.CENTER);
        panel.add(alwaysOn, BorderLayout.SOUTH);
        if (JOptionPane.showConfirmDialog(null, panel, "Time Out", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            throw new ProbeException("No time out given");
        }
        lastTimeout = alwaysOn.isSelected() ? -1 : ((Number) seconds.getValue()).intValue();
        return lastTimeout;
    }

    public final void close() {
    }
}
