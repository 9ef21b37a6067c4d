/*
 * Defines four fixed VLAN tag-handling modes, each pairing a display name and integer code with an
 * icon and description text. fromInt maps a code back to its mode through fromCode, so codes 0 to
 * 3 follow declaration order.
 */
package unnamed;

import javax.swing.Icon;

/**
 * The modes that control how VLAN tags are handled.
 */
public final class VlanMode extends EncodedType {

    // The instances.
    public static final VlanMode TRANSPARENT = new VlanMode("Transparent", 0,
        "vlan_do_nothing.png", "No change to VLAN IDs.");
    public static final VlanMode DROP_UNTAGGED = new VlanMode("Drop Untagged Frame", 1,
        "vlan_drop_non_vlan.png", "Frames that have no VLAN tags are dropped.");
    public static final VlanMode TAG_UNTAGGED = new VlanMode("Tag Untagged Frame", 2,
        "vlan_insert.png", "Untagged frames are tagged with the port VLAN ID.");
    public static final VlanMode TAG_ALL = new VlanMode("Tag All", 3,
        "vlan_add.png", "Frames have an extra port VLAN ID tag added even if they were already tagged or untagged.");

    // The icon to represent this mode.
    public Icon icon;
    public String description;

    private VlanMode(String name, int index, String iconPath, String description) {
        super(name, index);
        // Runs for each constant when the class initializes, so every mode's icon is loaded once,
        // up front.
        icon = IconLoader.loadIcon(this, iconPath);
        this.description = description;
    }

    /**
     * Given 2, it returns TAG_UNTAGGED, the mode constructed with index 2.
     */
    public static VlanMode fromInt(int value) {
        return (VlanMode) fromCode(VlanMode.class, value);
    }
}
