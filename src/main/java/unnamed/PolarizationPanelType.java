/*
 * Enumerates panel elements, each with five flags telling whether it is enabled under a given
 * protection type. isEnabledFor chooses the flag by testing the type against hot standby, space
 * diversity and frequency diversity in that order, then ring types, and falls back to the last
 * flag for any other type. Equality and hashing depend on the name alone.
 */
package unnamed;

public final class PolarizationPanelType {

    public final static PolarizationPanelType CAPACITY_COMBO;
    public final static PolarizationPanelType MODULATION_COMBO;
    public final static PolarizationPanelType LINK_SETTINGS;

    private PolarizationPanelType(String name, boolean enabledForHotstandby, boolean enabledForSpaceDiversity, boolean enabledForFreqDiversity, boolean enabledByDefault, boolean enabledOtherwise) {
        // A null name is refused here because equals and hashCode dereference it.
        Preconditions.requireNotNull(name);
        this.name = name;
        // Constructor arguments map in order onto the three named protection types, then ring
        // types, then all other types.
        this.enabledForFirst = enabledForHotstandby;
        this.enabledForSecond = enabledForSpaceDiversity;
        this.enabledForThird = enabledForFreqDiversity;
        this.enabledByDefault = enabledByDefault;
        this.enabledOtherwise = enabledOtherwise;
    }

    public final boolean isEnabledFor(ProtectionType type) {
        // Example: LINK_SETTINGS gives true for frequency diversity and for any ring type, and
        // false for hot standby or space diversity.
        if (type.equals(ProtectionType.HOT_STANDBY)) {
            return enabledForFirst;
        }
        if (type.equals(ProtectionType.SPACE_DIVERSITY)) {
            return enabledForSecond;
        }
        if (type.equals(ProtectionType.FREQUENCY_DIVERSITY)) {
            return enabledForThird;
        }
        // A type matching one of the three checks above is answered there, even if it also counts
        // as a ring.
        if (type.isRing()) {
            return enabledByDefault;
        }
        return enabledOtherwise;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PolarizationPanelType)) {
            return false;
        }
        PolarizationPanelType el = (PolarizationPanelType)o;
        if (!name.equals(el.name)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return name.hashCode();
    }

    private final String name;
    private final boolean enabledForFirst;
    private final boolean enabledForSecond;
    private final boolean enabledForThird;
    private final boolean enabledByDefault;
    private final boolean enabledOtherwise;

    static {
        CAPACITY_COMBO = new PolarizationPanelType("Capacity Combo", false, false, false, true, false);
        MODULATION_COMBO = new PolarizationPanelType("Modulation Combo", false, false, false, true, false);
        LINK_SETTINGS = new PolarizationPanelType("Link Settings", false, false, true, true, false);
        new PolarizationPanelType("Peer Polarization Panel", false, false, false, true, true);
        new PolarizationPanelType("Peer Polarization IP Address Field", false, false, false, false, false);
        new PolarizationPanelType("Peer Polarization Chassic Type Combo", false, false, false, false, false);
        new PolarizationPanelType("Peer Polarization Slot Combo", true, true, true, true, false);
        new PolarizationPanelType("Peer Polarization Polarity Combo", false, false, true, true, false);
    }
}
