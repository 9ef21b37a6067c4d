package unnamed;

import java.util.EventListener;

/**
 * Told when a device's write status or the availability of its services changes.
 */
public interface DeviceListener extends EventListener {
    void deviceChanged(DeviceEvent event);
}
