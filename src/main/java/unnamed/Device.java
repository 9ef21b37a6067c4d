package unnamed;

/**
 * A unit as the protection screen shows it: its name, its site, its placement in a pair and the
 * units it can be protected with.
 */
public interface Device {
    String getName();

    String getSiteName();

    boolean isProtected();

    Device[] getProtectedDevices();

    ProtectionType getPlacement();
}
