/*
 * A fixed set of four ODU detection states, each with a name, description, icon and index.
 * fromIndex finds a state by its index through EncodedType.fromCode, and icons are loaded once
 * while the class initializes.
 */
package unnamed;

import javax.swing.Icon;

public final class OduStatus extends EncodedType implements DescribedIcon {
    public static final OduStatus MISSING;
    public static final OduStatus CHECKING;
    public static final OduStatus READY;
    public static final OduStatus WAITING;
    private final String description;
    private final Icon icon;

    private OduStatus(final String name, final String description, final String iconName, final int index) {
        super(name, index);
        Preconditions.requireNotNull(description);
        this.description = description;
        // The icon is loaded relative to this instance's class.
        this.icon = IconLoader.loadIcon(this, iconName);
    }

    public final String getDescription() {
        return this.description;
    }

    public static OduStatus fromIndex(final int index) {
        // What happens for an index with no constant is decided by EncodedType.fromCode.
        return (OduStatus)EncodedType.fromCode(OduStatus.class, index);
    }

    public final Icon getIcon() {
        return this.icon;
    }

    static {
        // Indices 0 to 3 are the ones these constants give fromIndex.
        MISSING = new OduStatus("ODU Missing", "No Outdoor Unit (ODU) detected", "prob_mismatch.png", 0);
        // CHECKING and WAITING share the same icon and differ only in name and description.
        CHECKING = new OduStatus("Checking ODU ...", "Checking the Outdoor Unit (ODU)", "prob_checking.gif", 1);
        READY = new OduStatus("OK", "Plug-in and Outdoor Unit (ODU) ready", "tick32.gif", 2);
        WAITING = new OduStatus("Waiting for ODU ...", "Waiting for the Outdoor Unit (ODU)", "prob_checking.gif", 3);
    }
}
