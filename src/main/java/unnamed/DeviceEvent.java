package unnamed;

import java.util.EventObject;

/**
 * A change of a device model, of the given type; the value is the new state, if the type has one.
 */
public final class DeviceEvent extends EventObject {
    public final TerminalServicesEventType type;
    public final Object value;

    public DeviceEvent(DeviceModel source, TerminalServicesEventType type, Object value) {
        super(source);
        Preconditions.requireNotNull(type);
        this.type = type;
        this.value = value;
    }
}
