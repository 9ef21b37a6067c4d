package unnamed;

/**
 * Receives the protection chosen for a unit: the partner and the type.
 */
public interface ProtectionCallback {
    void apply(PartnerContext context, ComponentRef partner, ProtectionType type);
}
