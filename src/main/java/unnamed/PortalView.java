/*
 * Read-only view of a unit's protection, availability, two labels and two component types, which
 * is also notified as a ResourceListener.
 */
package unnamed;

public interface PortalView extends ResourceListener {

    ProtectionType getProtection();

    boolean isAvailable();

    String getPrimaryLabel();

    String getSecondaryLabel();

    UnitComponentType getComponentType();

    UnitComponentType getSecondaryComponentType();
}
