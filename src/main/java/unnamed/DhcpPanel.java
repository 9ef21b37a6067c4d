/*
 * Swing panel for the DHCP server settings: a checkbox turns the server on or off, two address
 * fields hold the first and last address of the range, and a label shows the validation result
 * with an icon. User edits go straight into the DhcpServerSettings object, and refresh copies that
 * object's state back into the controls. The settings field must be assigned before any listener
 * fires or refresh runs.
 */
package unnamed;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class DhcpPanel extends BasePanel {
    private JCheckBox dhcpCheckBox = new JCheckBox("Enable DHCP Server");

    private BasePanel formPanel   = new BasePanel(new GridBagLayout());
    private IpAddressField firstIpField = new IpAddressField();
    private IpAddressField lastIpField  = new IpAddressField();
    private JLabel statusLabel      = new JLabel();

    public DhcpServerSettings settings;

    public DhcpPanel(PanelBuilder builder) {
        super(new GridBagLayout());

        dhcpCheckBox.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 2));
        builder.add(dhcpCheckBox, (char) 0x50);

        dhcpCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // After writing the flag the whole panel is refreshed, because setDhcpEnabled also
                // recomputes the range and its validation.
                settings.setDhcpEnabled(dhcpCheckBox.isSelected());
                DhcpPanel.this.refresh();
            }
        });

        final JLabel firstLabel = new JLabel("First:");
        // setLabelFor links each label to its field so Swing can move focus to the field from the
        // label.
        firstLabel.setLabelFor(firstIpField);
        builder.add(firstLabel);

        final JLabel lastLabel = new JLabel("Last:");
        lastLabel.setLabelFor(lastIpField);
        builder.add(lastLabel);

        firstIpField.addHistoryListener(new HistoryListener() {
            public void changed(HistoryEvent ev) {
                // Each edit of an address field is written straight into settings, and setFirstIp
                // and setLastIp do not themselves call validate.
                settings.setFirstIp(firstIpField.address);
            }
        });

        lastIpField.addHistoryListener(new HistoryListener() {
            public void changed(HistoryEvent ev) {
                settings.setLastIp(lastIpField.address);
            }
        });

        formPanel.add(
                new JLabel("IP address range"),
                LayoutFactory.cell(0, 0, new Insets(0, 0, 0, 0))
        );
        formPanel.add(firstLabel, LayoutFactory.cell(1, 0, new Insets(0, 6, 0, 0)));
        formPanel.add(firstIpField, LayoutFactory.cell(2, 0, new Insets(0, 6, 0, 0)));
        formPanel.add(lastLabel, LayoutFactory.cell(1, 1, new Insets(6, 6, 0, 0)));
        formPanel.add(lastIpField, LayoutFactory.cell(2, 1, new Insets(6, 6, 0, 0)));

        add(dhcpCheckBox, LayoutFactory.cell(
                0, 0, new Insets(0, 0, 0, 0)));
        add(formPanel, LayoutFactory.cell(
                0, 1, new Insets(6, 60, 0, 0)));
        add(statusLabel, LayoutFactory.cell(
                1, 1, new Insets(6, 30, 0, 0)));
        add(new JPanel(), LayoutFactory.fill(1, 2));

        // The panel starts disabled.
        setEnabled(false);
    }

    public void onPropertyChanged(ChangeSource source) {
        // Only notifications from the settings object trigger a refresh, and other sources are
        // ignored.
        if (source == settings) {
            refresh();
        }
    }

    public void refresh() {
        boolean enabled = settings.isDhcpEnabled();

        // The range fields and status are enabled only while DHCP is on, and the checkbox itself
        // stays usable.
        setComponentEnabled(formPanel, enabled);
        setComponentEnabled(statusLabel, enabled);

        dhcpCheckBox.setSelected(enabled);
        firstIpField.setAddress(settings.getFirstIp());
        lastIpField.setAddress(settings.getLastIp());
        updateStatus();
    }

    private void updateStatus() {
        String statusText = settings.getErrorMessage();
        boolean valid = settings.isValid();
        // The icon follows isValid, which is true exactly when getErrorMessage is null, so a valid
        // state shows the tick icon with no text.
        String iconName = valid ? "tick32.gif" : "cross32.gif";

        statusLabel.setText(statusText);
        statusLabel.setIcon(IconLoader.loadIcon(this, iconName));
    }
}
