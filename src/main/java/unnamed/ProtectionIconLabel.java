/*
 * Shows one icon for the protection state pair reported by a ProtectionStatus. The four
 * primary/secondary combinations of transmit and receive state are loaded once into a map, keyed
 * by a string built from both states. refresh looks up the current pair and falls back to the
 * no-protection icon for any other combination.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

public final class ProtectionIconLabel implements StatusView {

    private final ProtectionStatus bridge;

    private final JLabel iconLabel = new JLabel();


    private final Map iconsByState = new HashMap();
    private final Icon defaultIcon;

    public ProtectionIconLabel(ProtectionStatus bridge) {

        this.defaultIcon = IconLoader.load(this, "unit_protection_none.png");

        this.bridge = bridge;

        registerIcons();
    }

    public final JComponent getComponent() {
        return this.iconLabel;
    }

    public final void refresh() {
        ProtectionState rx = this.bridge.getRxState();
        ProtectionState tx = this.bridge.getTxState();

        // The key order is tx then rx, so tx SECONDARY with rx PRIMARY selects
        // unit_protection_sp.png.
        this.iconLabel.setIcon(iconFor(tx, rx));
    }

    private Icon iconFor(ProtectionState tx, ProtectionState rx) {
        Icon icon = (Icon) this.iconsByState.get(stateKey(tx, rx));

        if (icon == null) {
            icon = this.defaultIcon;
        }

        return icon;
    }

    private void registerIcons() {
        iconsByState.put(stateKey(ProtectionState.PRIMARY,
                ProtectionState.PRIMARY), IconLoader.load(this, "unit_protection_pp.png"));


        iconsByState.put(stateKey(ProtectionState.PRIMARY,
                ProtectionState.SECONDARY), IconLoader.load(this, "unit_protection_ps.png"));


        iconsByState.put(stateKey(ProtectionState.SECONDARY,
                ProtectionState.PRIMARY), IconLoader.load(this, "unit_protection_sp.png"));


        iconsByState.put(stateKey(ProtectionState.SECONDARY,
                ProtectionState.SECONDARY), IconLoader.load(this, "unit_protection_ss.png"));
    }

    /**
     * Both states are joined with Tx and Rx prefixes, so different pairs give different keys as
     * long as their string forms differ.
     */
    private static Object stateKey(ProtectionState tx, ProtectionState rx) {
        return "Tx" + tx + "Rx" + rx;
    }

}
