/*
 * Settings model for four Ethernet ports, each with an RWPR flag, cost and priority held in a
 * RwprPortState. It registers with and depends on one mode source, caching its current
 * OperationMode on refresh and whenever that source reports a change. Each setter writes to the
 * port state only when the value differs, then marks the settings changed. Enablement follows the
 * AccessControl grant.
 */
package unnamed;

public final class QuadEthernetPorts extends ManagedSettings implements ModeSource, PortSettings {
   /**
    * Four null slots until setPorts supplies states, and any per-port call before that throws
    * NullPointerException.
    */
   private RwprPortState[] ports = new RwprPortState[4];
   private final AccessControl enabledSource;
   private ModeSource2 settings = null;
   private OperationMode currentSettings;

   public QuadEthernetPorts(Bus bus, AccessControl enabledSource, ModeSource2 settings) {
      super(bus);
      Preconditions.requireNotNull(settings);
      this.enabledSource = enabledSource;
      this.settings = settings;
      this.registerSource(this.settings);
      this.addEnableSource((Enableable)this.enabledSource);
      this.addDependency(this.settings);
   }

   public final void refresh() {
      super.refresh();
      this.currentSettings = this.settings.getCurrentMode();
   }

   public final void settingsChanged(SettingsChange r) {
      super.settingsChanged(r);
      // A change from any other source leaves the cached mode as it was.
      if (r.getSource() == this.settings) {
         this.currentSettings = this.settings.getCurrentMode();
      }

   }

   public final boolean isEnabled() {
      return this.enabledSource.isGranted();
   }

   public final void setPorts(RwprPortState[] ports) {
      // Exactly four states are required, and the array is stored as given.
      if (ports.length != 4) {
         throw new IllegalArgumentException("Ethernet port size most equal 4");
      } else {
         this.ports = ports;
      }
   }

   public final RwprPortState[] getPorts() {
      return this.ports;
   }

   public final OperationMode getCurrentSettings() {
      return this.currentSettings;
   }

   public final boolean isRwprEnabled(int port) {
      return this.ports[port].rwprEnabled;
   }

   public final void setRwprEnabled(int port, boolean enabled) {
      if (this.isRwprEnabled(port) != enabled) {
         this.ports[port].setRwprEnabled(enabled);
         this.setChanged(true);
      }

   }

   public final int getCost(int port) {
      return this.ports[port].cost;
   }

   public final void setCost(int port, int cost) {
      if (this.getCost(port) != cost) {
         this.ports[port].setCost(cost);
         this.setChanged(true);
      }

   }

   public final int getPriority(int port) {
      return this.ports[port].priority;
   }

   public final void setPriority(int port, int priority) {
      if (this.getPriority(port) != priority) {
         this.ports[port].setPriority(priority);
         this.setChanged(true);
      }

   }
}
