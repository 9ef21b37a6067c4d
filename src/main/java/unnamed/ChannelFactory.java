package unnamed;

/**
 * Creates the view for each slot type of a channel. Types not listed here go to FactoryBase.
 */
public final class ChannelFactory extends FactoryBase {
   public ChannelFactory(ComponentHost host, TerminalType terminal,
         Bus commandBus, CommandKey terminalKey, ChannelState unit,
         Timing timing) {
      super(host, terminal, commandBus, terminalKey, unit, timing);
   }

   public final Observable create(ComponentType slotType,
         ViewContext context) {
      // GROUP_ALIAS does not build a view; it returns whatever getChild gives for GROUP.
      return slotType == ComponentType.JUNCTION
             ? this.createJunction(context)
             : (slotType == ComponentType.ROUTE
                ? this.createRouteView(context)
                : (slotType == ComponentType.GROUP_ALIAS
                   ? this.getChild(ComponentType.GROUP)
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
      // The junction needs both JUNCTION children plus the MAIN group view.
      Subsystem nk1 = (Subsystem)this.getChild(ComponentType.JUNCTION, ChannelType.PRIMARY);
      Subsystem nk2 = (Subsystem)this.getChild(ComponentType.JUNCTION, ChannelType.SECONDARY);
      LockStatusPanel group = (LockStatusPanel)this.getChild(ComponentType.GROUP, ChannelType.MAIN);
      return new DualMonitor(context.getName(), nk1, nk2, group, context);
   }

   private Observable createDualView(ViewContext context) {
      PortPanel primarySide = (PortPanel)this.getChild(ComponentType.PORT, ChannelType.PRIMARY);
      PortPanel secondarySide = (PortPanel)this.getChild(ComponentType.PORT, ChannelType.SECONDARY);
      // Unlike createJunction, this asks for GROUP without naming a channel.
      LockStatusPanel groupPanel = (LockStatusPanel)this.getChild(ComponentType.GROUP);
      return new ControlsTabPanel(primarySide, secondarySide, groupPanel, context);
   }

   private Observable createTimerView(ViewContext context) {
      TimerTask2 task = new TimerTask2(this.terminalType, this.commandKey, context);
      // Every timer created here has period 5000.
      task.setPeriod(5000);
      return task;
   }

   private Observable createGroupView(ViewContext context) {
      TimerTask2 timer = (TimerTask2)this.getChild(ComponentType.TIMER, ChannelType.MAIN);
      PortalView linkManager = (PortalView)this.getChild(ComponentType.PORTAL);
      LockStatusPanel view = new LockStatusPanel(context, timer, linkManager, this.state.getConfig());
      // The Ethernet panel takes the view itself, so it can only be attached after the view
      // exists.
      view.attachPanel(new EthernetPortPanel(context.getName(), this.terminalType, this.commandKey, view));
      return view;
   }

   private Observable createRouteView(ViewContext context) {
      Route view = new Route(context);
      view.setEntry(new RouteEntry(context.getName(), this.terminalType, this.commandKey, view));
      return view;
   }

   private Observable createMergeView(ViewContext context) {
      Route route = (Route)this.getChild(ComponentType.ROUTE, ChannelType.MAIN);
      // The source's logical and physical components must be Child instances, or these casts throw
      // ClassCastException.
      Child subPort1 = (Child)this.getSource().getLogicalComponent();
      Child subPort2 = (Child)this.getSource().getPhysicalComponent();
      return new RingConnectionManager(route, subPort1, subPort2, this.commandKey, context);
   }
}
