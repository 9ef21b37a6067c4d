/*
 * Builds view components for a host. It builds the TABLE type itself and passes every other type
 * to FactoryBase. The table panel is assembled from components looked up through the factory: the
 * display and allocation models, plus the circuit status and reconnect models on the default
 * channel.
 */
package unnamed;

public final class ComponentFactory extends FactoryBase {
  public ComponentFactory(ComponentHost parent, TerminalType defaultUnitType, Bus bus, CommandKey keyGen, ChannelState context, Timing timeAllowed) {
    super(parent, defaultUnitType, bus, keyGen, context, timeAllowed);
  }

  public final Observable create(ComponentType componentType, ViewContext role) {
    if (componentType == ComponentType.TABLE)
      return this.createTablePanel(role);
    else
      return super.create(componentType, role);
  }

  private Observable createTablePanel(ViewContext role) {
    DisplayModel displayModel = (DisplayModel)this.lookup(ComponentType.DISPLAY);
    CircuitAllocationPanel allocs = (CircuitAllocationPanel)this.lookup(ComponentType.ALLOCATION);
    CircuitStatusTableModel statusModel = (CircuitStatusTableModel)this.lookupOn(ComponentType.CIRCUIT_STATUS, ChannelType.DEFAULT);
    ReconnectDescriptor reconnectDescriptor = (ReconnectDescriptor)this.lookupOn(ComponentType.RECONNECT, ChannelType.DEFAULT);
    // The channel is passed as the unit type only when it is a ComponentModel; otherwise the panel
    // gets null.
    ComponentModel unitType = this.channel instanceof ComponentModel ? (ComponentModel)this.channel : null;
    return new TablePanel(role, displayModel, allocs, unitType, statusModel, reconnectDescriptor, true);
  }
}
