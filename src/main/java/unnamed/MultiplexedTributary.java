package unnamed;

/**
 * Describes a multiplexed tributary from a source port, a data unit and a link configuration. It
 * answers the element's queries: a display name, the signal type, counts by port kind or role, and
 * port labels. Every answer checks isAvailable first and falls back to "Unknown", E1 or 0 when it
 * is false. Changes from the three dependencies reach onChange, which recomputes the state.
 */
public final class MultiplexedTributary extends AbstractItem implements ElementProvider {
   private final Panel sourcePort;
   private final Display dataUnit;
   private final LinkConfig linkConfig;

   public MultiplexedTributary(Panel sourcePort, Display dataUnit, LinkConfig linkConfig, ViewContext context) {
      super(context);
      Preconditions.requireNotNull(sourcePort, dataUnit, linkConfig);
      this.sourcePort = sourcePort;
      this.dataUnit = dataUnit;
      this.linkConfig = linkConfig;
      // Each dependency is watched and tracked. Changes reach onChange, which refreshes this
      // item's state.
      this.addDependency(this.sourcePort);
      this.addDependency(this.dataUnit);
      this.addDependency(this.linkConfig);
      // These casts throw ClassCastException unless each dependency is also an Observable.
      this.observe((Observable)this.sourcePort);
      this.observe((Observable)this.dataUnit);
      this.observe((Observable)this.linkConfig);
   }

   public final String getName() {
      StringBuffer label = new StringBuffer();
      // For example, a port count of 1 and 21 tributaries yield "1x<signal> to 21x<type>
      // Multiplexed Tributary"; an unavailable item reads "Unknown Multiplexed Tributary".
      if (this.isAvailable()) {
         label.append(this.sourcePort.getPortCount());
         label.append("x");
         label.append(this.sourcePort.getSignalType());
         label.append(" to ");
         label.append(this.indexOf(PortKind.TRIBUTARY_PORT));
         label.append("x");
         label.append(this.getType());
      } else {
         label.append("Unknown");
      }

      label.append(" Multiplexed Tributary");
      return label.toString();
   }

   public final SignalType getType() {
      return this.isAvailable() ? this.dataUnit.selected : SignalType.E1;
   }

   // The element's views ask by role: the tributaries, and the STM line as the unit's primary port.
   public final int indexOf(CellRole role) {
      return this.indexOf(portKindOf(role));
   }

   public final String formatValue(CellRole role, int code) {
      return this.formatValue(portKindOf(role), code);
   }

   private static PortKind portKindOf(CellRole role) {
      Preconditions.requireNotNull(role);
      // Roles other than TRIBUTARY whose group is not PRIMARY map to LINE; for LINE, indexOf
      // returns 0 and formatValue throws IllegalArgumentException.
      return role == CellRole.TRIBUTARY ? PortKind.TRIBUTARY_PORT : role.getGroup() == CellRole.PRIMARY ? PortKind.LINE_PORT : PortKind.LINE;
   }

   private static boolean isValidKind(PortKind kind) {
      Preconditions.requireNotNull(kind);
      return kind == PortKind.TRIBUTARY_PORT || kind == PortKind.LINE_PORT;
   }

   public final int indexOf(PortKind kind) {
      Preconditions.requireNotNull(kind);
      // The tributary kind counts the data unit's tributaries and the line port gives the link
      // mode code; any other kind, or an unavailable item, gives 0.
      if (this.isAvailable() && kind == PortKind.TRIBUTARY_PORT) {
         return this.dataUnit.getTributaryCount();
      } else {
         return this.isAvailable() && kind == PortKind.LINE_PORT
                ? this.getModeCode()
                : 0;
      }
   }

   private int getModeCode() {
      // Maps FULL to 6 and HALF to 1; NONE gives 0, and with assertions disabled any other state
      // also gives 0.
      LinkState mode = this.linkConfig.state;
      if (mode == LinkState.FULL) {
         return 6;
      } else if (mode == LinkState.HALF) {
         return 1;
      } else {
         assert mode == LinkState.NONE;
         return 0;
      }
   }

   public final String formatValue(PortKind kind, int code) {
      Preconditions.requireNotNull(kind);
      this.checkKind(kind);
      // The upper bound is the tributary count for both accepted kinds. For example, with 4
      // tributaries code 4 gives "Port 4", while 0 or 5 gives "Unknown Port 0" or "Unknown Port
      // 5".
      return !this.isAvailable() || code <= 0 || code > this.indexOf(PortKind.TRIBUTARY_PORT)
             ? "Unknown Port " + code
             : "Port " + code;
   }

   private void checkKind(PortKind kind) {
      if (!isValidKind(kind)) {
         throw new IllegalArgumentException();
      }
   }

   public final ProtectionType[] getOptions() {
      // A new array is built on each call, so callers can change it without affecting later calls.
      return new ProtectionType[]{
         ProtectionType.TRIBUTARY_PROTECTION_8,
         ProtectionType.TRIBUTARY_ALWAYS_ON_9,
         ProtectionType.RING_PROTECTION_7};
   }

   public final void onChange(ChangeEvent2 update) {
      // The superclass handles the event first, then the state is recomputed from the updated
      // dependencies.
      super.onChange(update);
      this.refreshState();
   }
}
