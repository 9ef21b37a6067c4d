/*
 * Panel of three labelled switches (Tx mute, bus-facing IF loopback and bus-facing digital
 * loopback), plus an ODU info panel and an XPIC warning label laid out in a grid. setSources must
 * supply the primary, secondary and ODU models before the first onChange, because onChange and its
 * helpers call them without null checks. Each change event on the dispatch thread refreshes
 * availability from all sources first, then copies values from the source that fired, then
 * re-evaluates both warnings. The Tx mute switch writes the user's choice back to the secondary
 * source.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class LoopbackControlPanel extends JPanel {

    /**
     * Null until setSources runs, and the change handlers depend on that call.
     */
    private PanelWrapper primary;
    private LegendView secondary;
    private PeerModelBase oduStatus;
    /**
     * Groups for the primary-driven controls and for the Tx mute control, switched active and
     * enabled as units.
     */
    private final PeerSetFlag primaryControls, secondaryControls;
    private final LockField txMuteControl, ifLoopbackControl, digitalLoopbackControl;
    private final JLabel warningLabel;
    private final JComponent oduWarning;

    public LoopbackControlPanel() {
        primary = null;
        secondary = null;
        primaryControls = new PeerSetFlag();
        secondaryControls = new PeerSetFlag();
        txMuteControl = new LockField("Tx Mute:");
        ifLoopbackControl = new LockField("Bus Facing IF Loopback:");
        digitalLoopbackControl = new LockField("Bus Facing Digital Loopback:");
        warningLabel = new JLabel();
        // Built before buildLayout, which places it in the first grid row.
        oduWarning = UiTheme.createInfoPanel(this);
        buildLayout();
    }

    public final void setSources(final PanelWrapper primary, final LegendView secondary, final PeerModelBase odu) {
        Preconditions.requireNotNull(primary, secondary, odu);
        this.primary = primary;
        this.secondary = secondary;
        this.oduStatus = odu;
    }

    public final void onChange(final ChangeEvent2 e) {
        assert CoalescingInvoker.isDispatchThread();
        // refreshControls runs for every event, so availability reflects all sources even when
        // only one fired.
        final Object source = e.getSource();
        refreshControls();
        if (source == primary)
            updatePrimary();
        else {
            if (source == secondary)
                updateSecondary();
        }
        // The XPIC warning shows only when the ODU reports XPIC active and the IF loopback switch
        // has received a value.
        warningLabel.setVisible(oduStatus.isXpicActive() && isIfLoopbackOn());
        updateOduWarning();
    }

    private void updateOduWarning() {
        oduWarning.setVisible(isOduWarningVisible());
    }

    private void updateSecondary() {
        // The value is copied only when the mute is supported on a configurable unit and is
        // currently available.
        if (secondary.isConfigurable() && secondary.isTxMuteSupported()) {
            txMuteControl.setAvailable(secondary.isTxMuteAvailable());
            if (secondary.isTxMuteAvailable())
                txMuteControl.setValue(secondary.getTxMute());
        }
    }

    private void updatePrimary() {
        // Each loopback value is taken only when its own flag allows it: isActive for IF,
        // isEnabledState for digital.
        if (primary.isAvailable()) {
            ifLoopbackControl.setAvailable(primary.isActive());
            if (primary.isActive())
                ifLoopbackControl.setValue(primary.getComponent());
            digitalLoopbackControl.setAvailable(primary.isEnabledState());
            if (primary.isEnabledState()) 
                digitalLoopbackControl.setValue(primary.getPanel());
        }
    }

    private void refreshControls() {
        final boolean primaryConfigurable = primary.isAvailable();
        // The mute needs all three secondary flags, while the primary group needs only the primary
        // to be available.
        final boolean txMuteConfigurable = secondary.isConfigurable() && secondary.isTxMuteSupported() && secondary.isTxMuteAvailable();
        primaryControls.setActive(primaryConfigurable);
        secondaryControls.setActive(txMuteConfigurable);
        digitalLoopbackControl.setAvailable(primary.isEnabledState());
        ifLoopbackControl.setAvailable(primary.isActive());
        txMuteControl.setAvailable(txMuteConfigurable);
    }

    /**
     * Enables both groups and the warning label. The controls' own widgets also follow their
     * availability through applyEnabled.
     */
    public final void setEnabled(final boolean enabled) {
        secondaryControls.setEnabled(enabled);
        primaryControls.setEnabled(enabled);
        warningLabel.setEnabled(enabled);
    }

    private boolean isOduWarningVisible() {
        // Shown unless the primary reports ready and the Tx mute switch has received a value.
        return !primary.isReady() || !txMuteControl.isSelected();
    }

    private void buildLayout() {
        // The ODU info panel is added to the primary group together with both loopback rows.
        primaryControls.addComponent(oduWarning);
        primaryControls.addComponent(digitalLoopbackControl.control);
        primaryControls.addComponent(ifLoopbackControl.control);
        primaryControls.addComponent(digitalLoopbackControl.label);
        primaryControls.addComponent(ifLoopbackControl.label);
        primaryControls.setActive(false);
        secondaryControls.addComponent(txMuteControl.control);
        secondaryControls.addComponent(txMuteControl.label);
        secondaryControls.setActive(false);
        warningLabel.setName("XpicWarningLabel");
        warningLabel.setIcon(IconLoader.loadIcon(this, "warning24.gif"));
        warningLabel.setText("Applying the IF loopback will disable user traffic on the selected RAC and its co-located channel partner.");
        warningLabel.setFont(UiTheme.getUserFont());
        warningLabel.setVisible(false);
        setMnemonics();
        txMuteControl.control.setName("TxMuteControl");
        ifLoopbackControl.control.setName("IfLoopbackControl");
        digitalLoopbackControl.control.setName("DigitalLoopbackControl");
        oduWarning.setOpaque(true);
        oduWarning.setName("OduWarningLabel");
        // Grid rows: ODU info across both columns, then one label and control per row, then the
        // XPIC warning. Anchors 17 and 18 are WEST and NORTHWEST; fill 2 is HORIZONTAL.
        setLayout(new GridBagLayout());
        this.add(oduWarning, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 12, 0), 0, 0));
        this.add(txMuteControl.label, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 6, 12), 0, 0));
        this.add(txMuteControl.control, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        this.add(ifLoopbackControl.label, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 6, 12), 0, 0));
        this.add(ifLoopbackControl.control, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        this.add(digitalLoopbackControl.label, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 6, 12), 0, 0));
        this.add(digitalLoopbackControl.control, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
        this.add(warningLabel, new GridBagConstraints(0, 4, 2, 1, 0.0D, 0.0D, 18, 0, new Insets(6, 0, 0, 0), 0, 0));
        // An empty filler in a far cell takes all spare space (weights 1.0, fill BOTH), which
        // keeps the rows packed at the top left.
        this.add(new JPanel(), new GridBagConstraints(10, 10, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        // Everything starts disabled until the first onChange supplies data.
        ifLoopbackControl.setAvailable(false);
        setEnabled(false);
    }

    private void setMnemonics() {
        ifLoopbackControl.setMnemonic('L');
        txMuteControl.setMnemonic('M');
        digitalLoopbackControl.setMnemonic('G');
    }

    private boolean isIfLoopbackOn() {
        return ifLoopbackControl.isSelected();
    }
    

    /**
     * A label and the control it names: the Tx mute switch, which sets the mute the user chooses,
     * or the widget of a timed loopback. It is selected once it holds a value.
     */
    private final class LockField {
        final JLabel label;
        // Its group enables the control; the control's widget is usable while both allow it.
        final JPanel control = new JPanel(new BorderLayout()) {
            public void setEnabled(final boolean enabled) {
                super.setEnabled(enabled);
                applyEnabled();
            }
        };
        private final OnOffPanel onOff = new OnOffPanel();
        /**
         * Both flags are changed only by setAvailable and setValue.
         */
        private boolean available = true;
        private boolean selected = false;

        LockField(final String text) {
            label = new JLabel(text);
            label.setFont(UiTheme.getUserFont());
            label.setLabelFor(control);
            control.add(onOff, BorderLayout.CENTER);
            onOff.addStateListener(new HistoryListener() {
                public void changed(final HistoryEvent event) {
                    // Only the Tx mute row writes back, and only after setSources has run and
                    // while the mute is available. The loopback rows send nothing.
                    if (LockField.this == txMuteControl && secondary != null && secondary.isTxMuteAvailable())
                        secondary.setTxMute(onOff.isOn());
                }
            });
        }

        void setMnemonic(final char letter) {
            label.setDisplayedMnemonic(letter);
        }

        /**
         * A Component value replaces the row's current widget unless it is already the first
         * child. Any other value is cast to Boolean and drives the on/off switch, so null or a
         * non-Boolean value throws.
         */
        void setValue(final Object value) {
            selected = true;
            if (value instanceof Component) {
                if (control.getComponentCount() == 0 || control.getComponent(0) != value) {
                    control.removeAll();
                    control.add((Component) value, BorderLayout.CENTER);
                    control.revalidate();
                }
            } else {
                onOff.setOn(((Boolean) value).booleanValue());
            }
            applyEnabled();
        }

        // A control its unit does not offer cannot be set.
        void setAvailable(final boolean available) {
            this.available = available;
            applyEnabled();
        }

        /**
         * Each child is enabled only when the row is available and the control panel itself is
         * enabled.
         */
        private void applyEnabled() {
            final Component[] children = control.getComponents();
            for (int i = 0; i < children.length; i++)
                setTreeEnabled(children[i], available && control.isEnabled());
        }

        boolean isSelected() {
            return selected;
        }
    }

    /**
     * Recurses so that nested widgets inside a supplied component are switched too.
     */
    private static void setTreeEnabled(final Component component, final boolean enabled) {
        component.setEnabled(enabled);
        if (component instanceof Container) {
            final Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; i++)
                setTreeEnabled(children[i], enabled);
        }
    }
}
