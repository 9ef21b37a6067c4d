package unnamed;

import java.util.List;

/**
 * The radio link of a protection pair: the unit of each channel (the primary and secondary units of
 * the pair; a unit that stands alone has no second) under the key of its protection pair. A
 * channel runs while its unit is in service. A link that the terminal's units make (a row of its
 * protection table) is also a component of the terminal: its objects are the row's (the main
 * unit's, at the row's instance), and its models come from the factory its kind routes to.
 */
public final class ProtectedLink extends AbstractItem implements ComponentModel, ModelNode, CircuitProvider {
    private final ProtectionModel pairs;
    private final Bus2 key;
    private final ChannelState first;
    private final ChannelState second;
    private String name;
    // As a component of the terminal; null for a link built only to show its channels.
    private final PhysicalComponent owner;
    private final ComponentSupport models;
    // The bus side of the link, drawn as the box its units write to and read from.
    private final Circuit busSide;

    public ProtectedLink(ProtectionModel pairs, Bus2 key, ChannelState first, ChannelState second) {
        super(new ViewContext(first.getName()));
        Preconditions.requireNotNull(pairs, key, first);
        this.pairs = pairs;
        this.key = key;
        this.first = first;
        this.second = second;
        this.name = first.getName();
        owner = null;
        models = null;
        busSide = null;
    }

    public ProtectedLink(ProtectionModel pairs, ProtectionPair pair, ChannelState first, ChannelState second, Poll main, Bus bus, Config2 config,
            ComponentHost host) {
        super(new ViewContext("Link " + instanceOf(pair.getPrimaryContext())));
        Preconditions.requireNotNull(new Object[] { pairs, pair, first, second });
        this.pairs = pairs;
        this.key = pair.getPrimaryContext();
        this.first = first;
        this.second = second;
        this.name = first.getName();
        // Not active: it has no circuits of its own.
        owner = new PhysicalComponent(UnitComponentType.protectedLink, "LINK " + getInstance(), main, first.getOwner().getDetails(), false);
        models = new ComponentSupport(this, bus, config, main, host);
        busSide = new PhysicalCircuit(pair.getPrimaryContext(), CircuitRole.TRAFFIC);
    }

    // The row of the protection table: prot<n> is at instance n.
    private static int instanceOf(Bus2 key) {
        return Integer.parseInt(key.getKey().replaceAll("[a-z]", ""));
    }

    public final int getInstance() {
        return instanceOf(key);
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

    // As a component of the terminal it is named LINK and its row.
    public String getName() {
        return owner == null ? name : owner.getName();
    }

    public void setName(String name) {
        this.name = name;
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

    public ProtectionType getProtectionType() {
        return getMode();
    }

    public boolean isLocked() {
        return true;
    }

    public boolean canRemove() {
        return second != null;
    }

    public void onControlChanged(TimedControl control) {
    }

    // As a component of the terminal: its two units, and the models built for it.
    public final DataSource[] getChildren() {
        return second == null ? new DataSource[] { first } : new DataSource[] { first, second };
    }

    public final UnitComponentType getKind() {
        return UnitComponentType.protectedLink;
    }

    public final PhysicalComponent getOwner() {
        return owner;
    }

    public final String getTitle() {
        return first.getName() + (second == null ? "" : " & " + second.getName());
    }

    public final Poll getPoll() {
        return owner == null ? first.getPoll() : owner.getLocation();
    }

    public final ChannelState getLink() {
        return null;
    }

    public final List getComponents(int role) {
        return models == null ? java.util.Collections.EMPTY_LIST : models.getItems(role);
    }

    public final Observable findModel(ComponentType type, ChannelType channel, boolean required) {
        if (models == null) {
            throw new IllegalArgumentException("No model of type " + type + " for " + channel);
        }
        return models.find(type, channel, required);
    }

    // Its models read the terminal by themselves while they are shown; the registry's poll of its
    // units does not refresh them, as its table depends on the registry.
    public final void refresh() {
    }

    public final void addListener(Callback2 listener) {
        if (models != null) {
            models.register(listener);
        }
    }

    public final SignalType getHandle() {
        return busSide == null ? SignalType.UNKNOWN : busSide.getSignalType();
    }

    public final Circuit[] getCircuits() {
        return busSide == null ? new Circuit[0] : new Circuit[] { busSide };
    }

    public final Circuit findCircuit(CellRole role) {
        return role == CellRole.STANDARD ? busSide : null;
    }

    public final ProtectionType[] getDisplays() {
        return new ProtectionType[] { getMode() };
    }

    public final int compareTo(Object other) {
        return other instanceof ProtectedLink ? getInstance() - ((ProtectedLink) other).getInstance() : 1;
    }
}
