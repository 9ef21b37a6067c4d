package unnamed;

/**
 * Passes the changes of a device's models on to the device.
 */
public final class ModelListener implements Callback2
{
    private final DeviceModel device;

    public ModelListener(DeviceModel device)
    {
        this.device = device;
    }

    public final void onChange(ChangeEvent2 event)
    {
        if (event.getSource() instanceof ChangeSource)
            DeviceModel.dispatchEvent(device, (ChangeSource) event.getSource());
    }
}
