package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the terminal's device model together with the command that reads it.
 */
public final class DeviceProvider {
    private final Map commands = new HashMap();
    private Bus2 owner = null;

    public final Observable createDevice(Bus bus, CommandKey key) {
        this.owner = key.getKey();
        ViewContext context = new ViewContext("TerminalType");
        RadioDevice device = new RadioDevice(context);
        this.commands.put(device, new TerminalTypeHandler(context.getName(), bus, key, device));
        return device;
    }

    /**
     * The key of the terminal whose device was created last, or null before any was.
     */
    public final Bus2 getOwner() {
        return this.owner;
    }

    /**
     * The command that reads a device this provider created, or null for any other model.
     */
    public final ActionCommand getCommand(Observable device) {
        return (ActionCommand) this.commands.get(device);
    }
}
