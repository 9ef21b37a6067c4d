package unnamed;

/**
 * The VLAN class of an Ethernet port.
 */
public final class VlanClass {
    public static final VlanClass DEFAULT = new VlanClass("Default");

    public final String label;

    private VlanClass(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
