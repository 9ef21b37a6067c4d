package unnamed;

/**
 * The asynchronous formats the auxiliary ports of a unit support, as the unit reports them.
 */
public final class AsyncSettingsTarget extends AbstractItem {
    private AuxCapability[] settings = new AuxCapability[0];

    public AsyncSettingsTarget(ViewContext context) {
        super(context);
    }

    public void applySettings(AuxCapability[] settings) {
        Preconditions.requireNotNull(settings);
        this.settings = settings;
    }

    public AuxCapability[] getSettings() {
        return settings;
    }

    public AuxCapability findSetting(int stopBits, int dataBits, Parity parity) {
        for (int i = 0; i < settings.length; i++) {
            if (settings[i].matches(stopBits, dataBits, parity)) {
                return settings[i];
            }
        }
        throw new IllegalArgumentException("The unit reports no async format with " + stopBits + " stop bits, "
                + dataBits + " data bits and " + parity + " parity");
    }
}
