package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A part of the terminal's tree made of the units attached to it, such as a link or a tributary;
 * it is protected when one of its units is. A radio link joined to its units (the primary and
 * secondary units of a protection pair, or a unit that stands alone) is also a component of the
 * terminal: its objects are its pair's row (the main unit's, at the row's instance), and its models
 * come from the factory its kind routes to.
 */
public abstract class DeviceStatus extends AbstractItem implements ComponentModel, ModelNode, CircuitProvider {
    private final List nodes = new ArrayList();
    private final Bus bus;
    private final Config2 config;
    private final ComponentHost host;
    // The part's fixed id, such as "link1"; the name is the one the user gives it.
    protected final String tag;
    private String name = "";
    private String message;
    // As a link: its pair (none for a unit alone) and units; as a component of the terminal, its
    // owner, the models built for it and its bus side, drawn as the box its units write to and read from.
    private ProtectionModel pairs = null;
    private Bus2 key = null;
    private ChannelState first = null;
    private ChannelState second = null;
    private PhysicalComponent owner = null;
    private ComponentSupport models = null;
    private Circuit busSide = null;

    public DeviceStatus(String tag, Bus bus, Config2 config, ComponentHost host) {
        super(new ViewContext(tag));
        Preconditions.requireNotNull(tag, bus, config, host);
        this.tag = tag;
        this.bus = bus;
        this.config = config;
        this.host = host;
    }

    /**
     * Joins the link to its units under the key of its protection pair (null for a unit alone, and
     * then no second unit). Given the main unit's location it becomes a component of the terminal
     * named LINK and its row; not active, as it has no circuits of its own.
     */
    public final void join(ProtectionModel pairs, Bus2 key, ChannelState first, ChannelState second, Poll main, ComponentHost terminal) {
        Preconditions.requireNotNull(first);
        this.pairs = pairs;
        this.key = key;
        this.first = first;
        this.second = second;
        this.name = first.getName();
        if (main != null) {
            owner = new PhysicalComponent(getKind(), "LINK " + (key == null ? first.getName() : "" + getInstance()), main, first.getOwner().getDetails(), false);
            models = new ComponentSupport(this, bus, config, main, terminal);
            busSide = key == null ? null : new PhysicalCircuit((FieldId) key, CircuitRole.TRAFFIC);
            if (second != null) {
                // Its second unit's models are asked for on SECONDARY.
                models.configure(ChannelType.SECONDARY, new ComponentHost() {
                    public Observable findModel(ComponentType type, ChannelType channel, boolean required) {
                        return second.findModel(type, ChannelType.PRIMARY, required);
                    }

                    public Poll getPoll() {
                        return second.getPoll();
                    }
                });
            }
        }
    }

    public void attach(Node node) {
        attachTo(node.getBus(), node);
    }

    public synchronized void attachTo(Bus2 key, Node node) {
        Preconditions.requireNotNull(key, node);
        nodes.add(new Object[] { key, node });
    }

    // The descriptor of each attached unit.
    public synchronized NodeDescriptor[] getDescriptors() {
        NodeDescriptor[] descriptors = new NodeDescriptor[nodes.size()];
        for (int i = 0; i < descriptors.length; i++) {
            descriptors[i] = new Descriptor(this, this, (Node) ((Object[]) nodes.get(i))[1]);
        }
        return descriptors;
    }

    // The protection of each unit attached under the node's key that the filter accepts.
    static ProtectionType[] childrenOf(DeviceStatus owner, Node node, ChildFilter filter) {
        List children = new ArrayList();
        synchronized (owner) {
            for (Iterator it = owner.nodes.iterator(); it.hasNext();) {
                Object[] entry = (Object[]) it.next();
                Node child = (Node) entry[1];
                if (entry[0].equals(node.getBus()) && child != node && (filter == null || filter.accept(child))) {
                    children.add(child.getProtection());
                }
            }
        }
        return (ProtectionType[]) children.toArray(new ProtectionType[children.size()]);
    }

    static ProtectionType[] childrenOf(DeviceStatus owner, Node node) {
        return childrenOf(owner, node, null);
    }

    public boolean isProtected() {
        return getProtectionType() != ProtectionType.NON_PROTECTED;
    }

    // Valid indexes run from 0 to getMaxChildren() - 1.
    protected final void checkIndex(int index) {
        Preconditions.requireInRange(index, 0, getMaxChildren() - 1);
    }

    public int getMaxChildren() {
        return 0;
    }

    public DataSource getParent() {
        return null;
    }

    // A link's units, else the units attached.
    public synchronized DataSource[] getChildren() {
        if (first != null) {
            return second == null ? new DataSource[] { first } : new DataSource[] { first, second };
        }
        List children = new ArrayList();
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            Object node = ((Object[]) it.next())[1];
            if (node instanceof DataSource) {
                children.add(node);
            }
        }
        return (DataSource[]) children.toArray(new DataSource[children.size()]);
    }

    // As a component of the terminal it is named LINK and its row.
    public String getName() {
        return owner == null ? name : owner.getName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return name;
    }

    public String getTitle() {
        return CompositeValueStore.formatWithTag(name, tag);
    }

    public String getSubtitle() {
        return getType().toString();
    }

    public String getId() {
        return tag;
    }

    public Poll getPoll() {
        return host.getPoll();
    }

    // The interface code of the slot the part's unit sits in, as InterfaceType.forSlotChar makes it.
    public int getInterfaceCode() {
        return getPoll().number + '0';
    }

    public Address getAddress() {
        return getPoll().address;
    }

    // A link's, that of its pair (NON_PROTECTED for a unit alone); else the first protection among
    // the attached units, or NON_PROTECTED when none has one.
    public synchronized ProtectionType getProtectionType() {
        if (first != null) {
            return key == null ? ProtectionType.NON_PROTECTED : pairs.getType(key);
        }
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            ProtectionType protection = ((Node) ((Object[]) it.next())[1]).getProtection();
            if (protection != null && protection != ProtectionType.NON_PROTECTED) {
                return protection;
            }
        }
        return ProtectionType.NON_PROTECTED;
    }

    public String getOperation() {
        return message;
    }

    public boolean isRingMode() {
        return getProtectionType().isRing();
    }

    public synchronized boolean isEnabled() {
        return first != null ? first.isEnabled() : !nodes.isEmpty();
    }

    public boolean isUnexpected() {
        return false;
    }

    public Poll getDetectedUnit() {
        return getPoll();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    // The parts this one joins, as a dual link joins the links at either end; null where it joins none.
    protected DeviceStatus localNode;
    protected DeviceStatus remoteNode;
    private final java.util.Map elements = new java.util.HashMap();

    // A part that carries a channel of this one, such as the NMS of a link.
    public synchronized void register(ChannelType channel, DeviceStatus element) {
        elements.put(channel, element);
    }

    // The attached component of that name and kind, or null.
    public synchronized ChannelState findElement(String name, UnitComponentType type) {
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            Object node = ((Object[]) it.next())[1];
            if (node instanceof ChannelState && ((ChannelState) node).getKind() == type && name.equals(((Node) node).getName())) {
                return (ChannelState) node;
            }
        }
        return null;
    }

    // The row of the protection table: prot<n> is at instance n; 0 for a unit alone.
    public final int getInstance() {
        return key == null ? 0 : Integer.parseInt(key.getKey().replaceAll("[a-z]", ""));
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

    public ProtectionType getMode() {
        return getProtectionType();
    }

    public boolean isLocked() {
        return true;
    }

    public boolean canRemove() {
        return second != null;
    }

    public void onControlChanged(TimedControl control) {
    }

    public abstract UnitComponentType getType();

    // The part's kind; a ring pair's link is a ring.
    public final UnitComponentType getKind() {
        return isRingMode() ? UnitComponentType.RING : getType();
    }

    public final PhysicalComponent getOwner() {
        return owner;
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
        return other instanceof DeviceStatus ? getInstance() - ((DeviceStatus) other).getInstance() : 1;
    }

/**
 * Descriptor that forwards to node and reports owner as its data source.
 */
static final class Descriptor implements NodeDescriptor {
    private final DeviceStatus owner;
    private final Node node;

    public Descriptor(final DeviceStatus outer, final DeviceStatus owner, final Node node) {
        this.owner = owner;
        this.node = node;
    }

    public final StatusLevel getStatus() {
        return this.node.getStatus();
    }

    public final Bus2 getBus() {
        return this.node.getBus();
    }

    public final String getName() {
        return this.node.getName();
    }

    public final boolean isEnabled() {
        // True only when the node is an IComponentModel that is enabled. Any other node reports
        // false.
        return this.node instanceof IComponentModel?((IComponentModel)this.node).isEnabled():false;
    }

    public final DataSource getDataSource() {
        return this.owner;
    }

    public final Object getNode() {
        return this.node;
    }

    public final String getLabel() {
        return this.node.getLabel();
    }

    public final SignalType getSignalType() {
        return this.node.getSignalType();
    }

    public final Circuit[] getComponents() {
        return this.node.getComponents();
    }

    public final Circuit getComponent(final PortKind portKind) {
        return this.node.getComponent(portKind);
    }

    public final Address getAddress() {
        return this.node.getAddress();
    }

    /**
     * Children come from the owner through DeviceStatus.childrenOf, not from the node.
     */
    public final ProtectionType[] getChildren() {
        return DeviceStatus.childrenOf(this.owner, this.node);
    }

    public final ProtectionType[] getChildren(final ChildFilter filter) {
        return DeviceStatus.childrenOf(this.owner, this.node, filter);
    }

    public final ProtectionType getProtection() {
        return this.node.getProtection();
    }

    public final UnitComponentType getUnitType() {
        return this.node.getUnitType();
    }

    /**
     * Always 0, so every descriptor compares equal to any object. A stable sort keeps the input
     * order.
     */
    public final int compareTo(final Object o) {
        return 0;
    }
}
}
