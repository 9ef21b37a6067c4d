package unnamed;

/**
 * Opens the partner unit of a protected pair at its address.
 */
public interface PartnerListener {
    void openPartner(Ipv4Address address);
}
