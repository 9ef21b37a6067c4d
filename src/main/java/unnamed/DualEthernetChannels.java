/*
 * Settings model for two Ethernet channels, each with an RWPR flag, cost and priority held in a
 * RwprPortState, plus a capacity per channel read from VlanSettings. It registers with and depends
 * on a mode source and the VLAN settings. It caches the current OperationMode and both capacities
 * on refresh, and updates the matching cache when either source reports a change. Setters write to
 * the port state only when the value differs, then mark the settings changed. Enablement follows
 * the AccessControl grant.
 */
package unnamed;

public final class DualEthernetChannels extends ManagedSettings implements ChannelModeSource, PortSettings {
   /**
    * Starts as two null slots, so setPorts must run before any per-port getter or setter, or they
    * throw NullPointerException.
    */
   private RwprPortState[] channels = new RwprPortState[2];
   private AccessControl enabledSource;
   private ModeSource2 settings = null;
   private VlanSettings channelSettings = null;
   private OperationMode currentSettings;
   /**
    * Capacities of channel 0 and channel 1, zero until refresh or a VLAN settings change fills
    * them.
    */
   private int[] channelValues = new int[]{0, 0};

   public DualEthernetChannels(Bus bus, AccessControl enabledSource, ModeSource2 settings, VlanSettings channelSettings) {
      super(bus);
      Preconditions.requireNotNull(settings, channelSettings);
      this.enabledSource = enabledSource;
      this.settings = settings;
      this.channelSettings = channelSettings;
      this.registerSource(this.settings);
      this.registerSource(this.channelSettings);
      this.addEnableSource((Enableable)this.enabledSource);
      this.addDependency(this.settings);
      this.addDependency(this.channelSettings);
   }

   public final void refresh() {
      super.refresh();
      this.currentSettings = this.settings.getCurrentMode();
      this.refreshChannelValues();
   }

   public final void settingsChanged(SettingsChange r) {
      super.settingsChanged(r);
      // Only the source that changed is read again, and a change from any other source leaves both
      // caches as they were.
      if (r.getSource() == this.settings) {
         this.currentSettings = this.settings.getCurrentMode();
      } else if (r.getSource() == this.channelSettings) {
         this.refreshChannelValues();
      }

   }

   private void refreshChannelValues() {
      this.channelValues[0] = this.channelSettings.capacityAt(0);
      this.channelValues[1] = this.channelSettings.capacityAt(1);
   }

   public final boolean isEnabled() {
      return this.enabledSource.isGranted();
   }

   public final void setPorts(RwprPortState[] channels) {
      // Exactly two port states are required, and the array is kept as given.
      if (channels.length != 2) {
         throw new IllegalArgumentException("Ethernet channel size most equal 2");
      } else {
         this.channels = channels;
      }
   }

   public final RwprPortState[] getPorts() {
      return this.channels;
   }

   public final OperationMode getCurrentSettings() {
      return this.currentSettings;
   }

   public final boolean isRwprEnabled(int port) {
      return this.channels[port].rwprEnabled;
   }

   public final void setRwprEnabled(int port, boolean enabled) {
      // Comparing first means that setting the same value leaves the changed flag untouched.
      if (this.isRwprEnabled(port) != enabled) {
         this.channels[port].setRwprEnabled(enabled);
         this.setChanged(true);
      }

   }

   public final int getCost(int port) {
      return this.channels[port].cost;
   }

   public final void setCost(int port, int cost) {
      if (this.getCost(port) != cost) {
         this.channels[port].setCost(cost);
         this.setChanged(true);
      }

   }

   public final int getPriority(int port) {
      return this.channels[port].priority;
   }

   public final void setPriority(int port, int priority) {
      if (this.getPriority(port) != priority) {
         this.channels[port].setPriority(priority);
         this.setChanged(true);
      }

   }

   /**
    * Returns the cached capacity, and port must be 0 or 1.
    */
   public final int getChannelValue(int port) {
      return this.channelValues[port];
   }
}
