/*
 * Represents one plug-in unit as an observable item that ties a name and its physical slot
 * components to a ComponentSupport, which finds, configures and refreshes the unit's models. The
 * constructor looks up the circuit model, the shared inventory and the alias store, then registers
 * them as dependencies; it observes the circuit model and the alias store so that their changes
 * reach this item's observers. Finally it starts the element model that supplies circuits. Most
 * status questions ask the circuit model about the primary location, which is the slot of the
 * first entry in locations.
 */
package unnamed;

import java.util.List;

public class LogicalComponent extends AbstractItem implements ChannelState, PanelSettings, SessionContext, Describable, CircuitComponent, CircuitProvider {

  public LogicalComponent(String name, Bus bus, PhysicalComponent component, Config2 config, ComponentHost host) {
    // Wraps a single component in a one-element array; that component becomes the primary one.
    this(name, bus, new PhysicalComponent[]{component}, config, host);
  }
  
  public LogicalComponent(String name, Bus bus, PhysicalComponent[] locations, Config2 config, ComponentHost host) {
    super(new ViewContext(name));
    // Each argument is null-checked, but not the array's entries; an empty locations array fails
    // at locations[0] below.
    Preconditions.requireNotNull(new Object[]{name, bus, locations, config, host});
    this.name = name;
    this.locations = locations;
    // Called before processor is assigned, so the model fields below are not yet set while it
    // runs.
    this.initialize();
    // The support object is bound to the primary component's slot location.
    this.processor = new ComponentSupport(this, bus, config, locations[0].getLocation(), host);
    // Processor changes are re-fired as this item's own change events.
    this.processor.setChangeHandler(new ChangeHandler() {
      public final void onChange() {
        LogicalComponent.this.fireChanged();
      }
    });
    this.circuitModel = (ModelFactory2)this.findComponent(ComponentType.CIRCUIT_MODEL, ChannelType.DEFAULT, true);
    this.addDependency(this.circuitModel);
    // The circuit model is observed with a false flag, unlike the alias store, which uses the
    // one-argument observe.
    this.observe((Observable)this.circuitModel, false);
    this.inventory = (AbstractRecordSet)this.findComponent(ComponentType.INVENTORY, ChannelType.SHARED, true);
    this.addDependency((Displayable)this.inventory, true);
    this.dataStore = (ValueStore)this.findComponent(ComponentType.ALIASES, ChannelType.DEFAULT, true);
    this.addDependency((Displayable)this.dataStore, true);
    this.observe(this.dataStore);
    // Must stay after the processor is built, because findElement looks the model up through it.
    this.element = this.findElement();
  }

  public final void addListener(Callback2 listener) {
    this.processor.register(listener);
  }

  public final void refreshState() {
    this.processor.refresh();
  }

  public UnitComponentType getStatusAt(Poll position) {
    Preconditions.requireNotNull(position);
    // Only the primary slot is known; any other position raises IllegalArgumentException.
    if (!this.getPrimaryComponent().getLocation().equals(position))
      throw new IllegalArgumentException("Unknown location "+position);
    return this.getPrimaryComponent().getComponentKind();
  }

  public final ProtectionType getProtectionType() {
    // A lone plug-in unit always reports itself as non-protected.
    return ProtectionType.NON_PROTECTED;
  }

  public final boolean isIdle() {
    Poll location = this.getPrimaryLocation();
    // Idle means the primary location is neither in service nor pending.
    return !this.circuitModel.isInService(location) && !this.circuitModel.isPending(location);
  }

  public final StatusInfo getInfo() {
    return buildInfo(this.circuitModel, this.getPrimaryLocation(), this.getStatistics());
  }

  /**
   * Merges processor status with circuit model status. A blocking status becomes the indicator.
   * When the position is ODU-ready, that indicator, or null, is returned as is. Otherwise the
   * model's level is used, and its text is prefixed by the indicator's text. For example, a
   * blocking "Comm lost" and a model text "Idle" give "Comm lost. Idle".
   */
  public static StatusInfo buildInfo(ModelFactory2 mf, Poll position, StatusLevel r) {
    StatusInfo indicator = null;
    if (r.blocking)
      indicator = r;
    if (mf.isOduReady(position))
      return indicator;
    String baseInfo = indicator == null ? "" : indicator.getText()+". ";
    StatusInfo modelInfo = mf.getStatusInfo(position);
    String description = baseInfo+modelInfo.getText();
    return new SimpleStatusInfo(modelInfo.getLevel(), description);
  }

  public final boolean isActive() {
    Poll location = this.getPrimaryLocation();
    return this.circuitModel.isInService(location);
  }

  public final boolean isOduCapable() {
    // ODU readiness applies only to RAC units; other kinds trip the assertion when assertions are
    // enabled and otherwise get false.
    if (this.getState() == UnitComponentType.RAC) {
      Poll location = this.getPrimaryLocation();
      return this.circuitModel.isOduReady(location);
    }
    else {
      assert false : "isOduReady() should not be called for non RAC plug-in.";
      return false;
    }
  }

  /**
   * isReady and isReadyFlag share this check: in service. Each unit's alarm registry asks it.
   */
  public final boolean isReady() {
    return this.checkReady();
  }

  private boolean checkReady() {
      Poll location = this.getPrimaryLocation();
      return this.circuitModel.isInService(location);
  }

  /**
   * The same circuit-model query as isOduCapable, but without the RAC kind check.
   */
  public final boolean isOduSupported() {
    Poll location = this.getPrimaryLocation();
    return this.circuitModel.isOduReady(location);
  }

  public final boolean isReadyFlag() {
    return this.checkReady();
  }

  public final String getName() {
    return this.name;
  }

  public final String getAlias() {
    // Aliases are keyed by the id of the primary slot location, for both reading and writing.
    return this.dataStore.getAlias(this.getPrimaryComponent().getLocation().getId());
  }

  public final void setAlias(String alias) {
    this.dataStore.setAlias(this.getPrimaryComponent().getLocation().getId(), alias);
  }

  public String describe(CellRole hint) {
    return this.getPrimaryComponent().getName();
  }

  public UnitComponentType getState() {
    return this.getPrimaryComponent().getComponentKind();
  }

  public final Observable findComponent(ComponentType componentType, ChannelType channelType, boolean required) {
    return this.processor.find(componentType, channelType, required);
  }

  public final List getItemsAt(int index) {
    return this.processor.getItems(index);
  }

  public final void configure(ChannelType context, ComponentHost host) {
    this.processor.configure(context, host);
  }

  public final void activate() {
    this.processor.activate();
  }

  public SlotLocation getLocation() {
    return this.getPrimaryComponent().getLocation();
  }

  public Poll[] getLocations() {
    // Always a single location, the primary component's slot, even when the constructor was given
    // more components.
    Poll singleLocation = this.getPrimaryComponent().getLocation();
    return new Poll[]{singleLocation};
  }

  public final void dispose() {
    this.processor.dispose();
  }

  public final StatusLevel getStatistics() {
    return this.processor.getStatus();
  }

  public boolean equals(Object other) {
    // Equality, hash code and ordering are all delegated to ComponentIdentity.
    return ComponentIdentity.isEqual(this, other);
  }

  public int hashCode() {
    return ComponentIdentity.hashOf(this);
  }

  public String toString() {
    // Gives, for example, "LogicalComponent@1f [name, describe text, primary component]", with the
    // hex taken from the ComponentIdentity hash.
    StringBuffer buf = new StringBuffer("LogicalComponent@");
    buf.append(Integer.toHexString(this.hashCode()));
    buf.append(" [");
    buf.append(this.name);
    buf.append(", ");
    buf.append(this.describe(CellRole.DEFAULT));
    buf.append(", ");
    buf.append(this.getPrimaryComponent());
    buf.append("]");
    return buf.toString();
  }

  public int compareTo(Object other) {
    return ComponentIdentity.compare(this, other);
  }

  public final Poll getPrimaryLocation() {
    // The first of getLocations, which is the primary component's slot.
    return (this.getLocations())[0];
  }

  public final void onChange(ChangeEvent2 event) {
    // The base class handles the event first; this item's observers are then notified.
    super.onChange(event);
    this.fireChanged();
  }

  public final void setParent(ChannelState parent) {
    this.parent = parent;
  }

  public final DataSource getParent() {
    // parent is stored as a ChannelState and cast on read, so a parent that is not a DataSource
    // fails here.
    return (DataSource) this.parent;
  }

  public final DataSource[] getChildren() {
    // A unit has no children, so an empty array is returned.
    return new DataSource[0];
  }

  public void accept(Describer visitor) {
    // The kind comes from the component the circuit model has at the primary location, and is NONE
    // when it has none there.
    PhysicalComponent componentAtPosition = this.circuitModel.getComponentAt(this.getPrimaryLocation());
    UnitComponentType type = componentAtPosition != null?componentAtPosition.getComponentKind():UnitComponentType.NONE;
    visitor.setKind(type);
    // The circuit model is prepared for the primary location before the label, info and idle state
    // are set.
    this.circuitModel.prepare(this.getPrimaryLocation());
    visitor.setLabel(this.name);
    this.getAlias();
    this.getStatistics();
    this.getDisplayName();
    visitor.setInfo(this.getPrimaryLocation());
    visitor.setIdle(this.isIdle());
  }

  public final String getDisplayName() {
    return this.getNameOf(this.getPrimaryComponent());
  }

  private PhysicalComponent getPrimaryComponent() {
    return this.locations[0];
  }

  public final String getNameOf(PhysicalComponent component) {
    // Gives "Unknown" until the inventory has loaded; after that, the record is found by the
    // component's slot location.
    return this.inventory.isLoaded() ? this.inventory.getRecord(component.getLocation()).name : "Unknown";
  }

  public final Describable asVisitable() {
    return this;
  }

  public final UnitComponentType getKind() {
    return this.getState();
  }

  public final PhysicalComponent getOwner() {
    return this.getPrimaryComponent();
  }

  // A plug-in unit stands alone.
  public final ChannelState getLink() {
    return null;
  }

  public final List getComponents(int role) {
    return this.getItemsAt(role);
  }

  public final Observable findModel(ComponentType type, ChannelType channel, boolean required) {
    return this.findComponent(type, channel, required);
  }

  public final Poll getPoll() {
    return this.getPrimaryLocation();
  }

  // The title of the unit's views: its name and where it sits, as in "RAC 1 (IDU Slot 1)".
  public final String getFrame() {
    return this.name + " (" + this.getPrimaryLocation().displayName + ")";
  }

  public final boolean isEnabled() {
    return this.isActive();
  }

  // The unit's ports, counted and named by the element model its factory builds; none without one.
  public final Circuit[] getCircuits() {
    return UnitCircuit.of(this, this.element);
  }

  public final Circuit findCircuit(CellRole role) {
    return UnitCircuit.find(this, this.element, role);
  }

  public final SignalType getHandle() {
    // Without an element model the handle is UNKNOWN and there are no display options.
    return this.element == null ? SignalType.UNKNOWN : this.element.getType();
  }

  public final ProtectionType[] getDisplays() {
    return this.element == null ? new ProtectionType[0] : this.element.getOptions();
  }

  // Started once built: the circuits count the unit's ports for as long as it is in its slot.
  private ElementProvider findElement() {
    try {
      // The lookup uses the ELEMENT channel, and the model is started before it is kept.
      ElementProvider found = (ElementProvider)this.findComponent(ComponentType.SUMMARY_VIEW, ChannelType.ELEMENT, true);
      ((AbstractItem)found).start();
      return found;
    } catch (IllegalArgumentException e) {
      // A unit whose factory builds no element model has no ports.
      return null;
    }
  }

  /**
   * May be null; getHandle and getDisplays check for that, and the circuit methods pass it on
   * unchanged.
   */
  private final ElementProvider element;

  private final ValueStore dataStore;
  private final AbstractRecordSet inventory;
  /**
   * Physical components for this unit; the first one supplies the slot location used throughout.
   */
  public final PhysicalComponent[] locations;
  private final ComponentSupport processor;
  public final String name;
  private ModelFactory2 circuitModel;
  /**
   * Set through setParent and null until then.
   */
  private ChannelState parent;
}
