package unnamed;

/**
 * The radio link whose two channels ProtectionChannelPanel shows: the unit of each channel (the
 * primary and secondary units of a protection pair; a unit that stands alone has no second) under
 * the key of its protection pair. A channel runs while its unit is in service.
 */
public final class ProtectedLink implements ComponentModel, Displayable {
    private final ProtectionModel pairs;
    private final Bus2 key;
    private final ChannelState first;
    private final ChannelState second;
    private String name;

    public ProtectedLink(ProtectionModel pairs, Bus2 key, ChannelState first, ChannelState second) {
        Preconditions.requireNotNull(pairs, key, first);
        this.pairs = pairs;
        this.key = key;
        this.first = first;
        this.second = second;
        this.name = first.getName();
    }

    public ChannelState getChannelState() {
        return first;
    }

    // Null for a unit that stands alone.
    public ChannelState getSecondState() {
        return second;
    }

    public ChannelState getLogicalComponent() {
        return first;
    }

    public ChannelState getPhysicalComponent() {
        return second == null ? first : second;
    }

    public String getName() {
        return name;
    }

    public void setComponentName(String name) {
        this.name = name;
    }

    public String getComponentName() {
        return name;
    }

    // The second unit's name; the first's for a unit that stands alone.
    public String getDescription() {
        return getPhysicalComponent().getName();
    }

    public void attach(Bus2 bus, Child parent) {
    }

    public ChannelState getChildByName(String name, UnitComponentType type) {
        return null;
    }

    public boolean isEnabled() {
        return first.isEnabled();
    }

    public boolean isOperational() {
        return first.isEnabled() || second != null && second.isEnabled();
    }

    public ModelRef getRootModel() {
        return null;
    }

    public ModelRef getStatusModel() {
        return null;
    }

    public ModelRef getConfigModel() {
        return null;
    }

    public PhysicalComponent getType() {
        return first.getOwner();
    }

    public Circuit getConnectable(PortKind kind) {
        return null;
    }

    public Bus2 getNodeId() {
        return key;
    }

    // The protection of its pair; NON_PROTECTED for a unit alone.
    public ProtectionType getMode() {
        return pairs.getType(key);
    }

    public boolean isLocked() {
        return true;
    }

    public boolean canRemove() {
        return second != null;
    }

    public void onChange(ChangeEvent2 event) {
    }

    public void onControlChanged(TimedControl control) {
    }
}
