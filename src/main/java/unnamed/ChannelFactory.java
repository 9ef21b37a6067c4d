/*
 * Builds the observable views for channel slots. create picks a builder by slot type, and each
 * builder fetches sibling components through the inherited lookup, casts them to the concrete
 * types it needs and wires them into a new view. Several views depend on others being resolvable:
 * the group view needs the main timer and the portal, and the merge view needs the main route.
 * Slot types not handled here fall through to FactoryBase.create.
 */
package unnamed;

public final class ChannelFactory extends FactoryBase {
   public ChannelFactory(ComponentHost host, TerminalType terminal,
         Bus commandBus, CommandKey terminalKey, ChannelState unit,
         Timing timing) {
      super(host, terminal, commandBus, terminalKey, unit, timing);
   }

   public final Observable create(ComponentType slotType,
         ViewContext context) {
      // GROUP_ALIAS builds nothing new; it hands back whatever lookup returns for the GROUP slot.
      return slotType == ComponentType.JUNCTION
             ? this.createJunction(context)
             : (slotType == ComponentType.ROUTE
                ? this.createRouteView(context)
                : (slotType == ComponentType.GROUP_ALIAS
                   ? this.lookup(ComponentType.GROUP)
                   : (slotType == ComponentType.MERGE
                      ? this.createMergeView(context)
                      : (slotType == ComponentType.GROUP
                         ? this.createGroupView(context)
                         : (slotType == ComponentType.TIMER
                            ? this.createTimerView(context)
                            : (slotType == ComponentType.DUAL
                               ? this.createDualView(context)
                               : super.create(slotType, context)))))));
   }

   private Observable createJunction(ViewContext context) {
      Subsystem nk1 = (Subsystem)this.lookup(ComponentType.JUNCTION, ChannelType.PRIMARY);
      Subsystem nk2 = (Subsystem)this.lookup(ComponentType.JUNCTION, ChannelType.SECONDARY);
      LockStatusPanel group = (LockStatusPanel)this.lookup(ComponentType.GROUP, ChannelType.MAIN);
      // Combines the primary and secondary junction subsystems with the main group panel; each
      // cast throws ClassCastException if lookup returns another type.
      return new DualMonitor(context.getName(), nk1, nk2, group, context);
   }

   private Observable createDualView(ViewContext context) {
      PortPanel primarySide = (PortPanel)this.lookup(ComponentType.PORT, ChannelType.PRIMARY);
      PortPanel secondarySide = (PortPanel)this.lookup(ComponentType.PORT, ChannelType.SECONDARY);
      LockStatusPanel groupPanel = (LockStatusPanel)this.lookup(ComponentType.GROUP);
      return new ControlsTabPanel(primarySide, secondarySide, groupPanel, context);
   }

   private Observable createTimerView(ViewContext context) {
      // Each call creates a new timer task on the inherited bus and command key rather than
      // reusing one.
      TimerTask2 task = new TimerTask2(this.bus, this.commandKey, context);
      task.setPeriod(5000);
      return task;
   }

   private Observable createGroupView(ViewContext context) {
      TimerTask2 timer = (TimerTask2)this.lookup(ComponentType.TIMER, ChannelType.MAIN);
      PortalView linkManager = (PortalView)this.lookup(ComponentType.PORTAL);
      // The owner's name comes from the inherited channel field.
      LockStatusPanel view = new LockStatusPanel(context, timer, linkManager, this.channel.getOwner().getName());
      // The handler is built with the view and then set on it, so view and handler refer to each
      // other; the route view uses the same two-step wiring.
      view.setHandler(new EthernetPortPanel(context.getName(), this.bus, this.commandKey, view));
      return view;
   }

   private Observable createRouteView(ViewContext context) {
      RingConnectionCount view = new RingConnectionCount(context);
      view.setHandler(new RingConnectionCountCommand(context.getName(), this.bus, this.commandKey, view));
      return view;
   }

   private Observable createMergeView(ViewContext context) {
      // Merging needs the main ROUTE slot to resolve to a RingConnectionCount, as createRouteView
      // produces.
      RingConnectionCount route = (RingConnectionCount)this.lookup(ComponentType.ROUTE, ChannelType.MAIN);
      // The source's logical and physical components must be Node instances, or these casts throw
      // ClassCastException.
      Node subPort1 = (Node)((ComponentModel)this.channel).getLogicalComponent();
      Node subPort2 = (Node)((ComponentModel)this.channel).getPhysicalComponent();
      return new RingConnectionManager(route, subPort1, subPort2, this.commandKey, context);
   }
}
