package unnamed;

/**
 * What a unit allows: whether it may be chosen as the partner of a protection.
 */
public final class ComponentProperties {
    public final boolean partnerAllowed;

    public ComponentProperties(boolean partnerAllowed) {
        this.partnerAllowed = partnerAllowed;
    }
}
