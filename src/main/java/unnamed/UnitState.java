/*
 * Contract for a unit's state: the on methods report changes to availability, primary role,
 * protection, redundancy and addresses, and the set methods push those values in.
 */
package unnamed;

public interface UnitState {

    void onAvailabilityChanged(boolean flag);

    void onPrimaryChanged(boolean flag);

    void onProtectionChanged(ProtectionType protectionType);

    void onRedundantChanged(boolean flag);

    void onAddressChanged(Ipv4Address address);

    void onActiveAddressChanged(Ipv4Address ipv4address);

    void setEnabled(boolean enabled);

    void setAssigned(boolean assigned);

    void setProtection(ProtectionType protectionType);

    void setPrimary(boolean primary);

    void setLocalAddress(Ipv4Address address);

    void setPartnerAddress(Ipv4Address address);
}
