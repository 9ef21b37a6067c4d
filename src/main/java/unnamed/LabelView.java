package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What each auxiliary port of a unit carries: data, or the terminal's management traffic (an NMS
 * Aux port, which runs sync only). A terminal whose product carries no management circuits offers
 * data ports only.
 */
public final class LabelView extends AbstractItem implements HardwareSource {
    private static final PortType[] ALL_TYPES = { PortType.ASYNC, PortType.SYNC };
    private static final PortType[] SYNC_ONLY = { PortType.SYNC };

    private final RadioDevice terminal;
    private final Map types = new HashMap();

    public LabelView(String unit, RadioDevice terminal, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(terminal);
        this.terminal = terminal;
        addDependency(terminal);
    }

    public HardwareType getType(int port) {
        HardwareType type = (HardwareType) types.get(Integer.valueOf(port));
        return type == null ? HardwareType.DATA : type;
    }

    public HardwareType[] getTypes() {
        return terminal.supports(CircuitRole.MANAGEMENT)
                ? new HardwareType[] { HardwareType.DATA, HardwareType.NMS_AUX }
                : new HardwareType[] { HardwareType.DATA };
    }

    public void setType(int port, HardwareType type) {
        Preconditions.requireNotNull(type);
        types.put(Integer.valueOf(port), type);
        fireChanged();
    }

    public PortType[] getAllowedPortTypes(int port) {
        return getType(port) == HardwareType.NMS_AUX ? SYNC_ONLY : ALL_TYPES;
    }
}
