package unnamed;

public final class NetUtil {
    // The maintenance port's fixed address, as InterfaceManager sets it for an unset MAINT_PORT.
    private static final String MAINTENANCE_ADDRESS = "192.168.255.225";

    public static boolean isMaintenancePort(String address) {
        return MAINTENANCE_ADDRESS.equals(address);
    }
}
