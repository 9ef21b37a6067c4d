package unnamed;

/**
 * Takes a device's services out of use when the protection pairs change; they come back when the
 * device is refreshed.
 */
public final class PairSelectionObserver implements Observer2 {
    private final DeviceModel device;

    public PairSelectionObserver(DeviceModel device) {
        Preconditions.requireNotNull(device);
        this.device = device;
    }

    public final void migrateBreakProtection(FieldId protection, FieldId primary, FieldId secondary) {
        DeviceModel.dispatchEnabled(device, Boolean.FALSE);
    }

    public final void migrateCreateProtection(FieldId primary, FieldId secondary, FieldId protection) {
        DeviceModel.dispatchEnabled(device, Boolean.FALSE);
    }

    public final void migrateChangeProtection(FieldId from, FieldId to) {
        DeviceModel.dispatchEnabled(device, Boolean.FALSE);
    }
}
