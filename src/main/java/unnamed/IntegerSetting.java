/*
 * Holds one integer setting that starts at the default bridge priority and accepts values from 0
 * up to BridgePriority.maximum(). A differing value marks the settings changed, and enablement
 * follows the AccessControl grant.
 */
package unnamed;

public final class IntegerSetting extends ManagedSettings implements PortSettings2 {
   public int value;
   private AccessControl enabledSource;

   public IntegerSetting(Bus bus, AccessControl enabledSource) {
      super(bus);
      new SelectedMode(PortSettings2.ZERO);
      this.value = BridgePriority.DEFAULT.value;
      this.enabledSource = enabledSource;
      this.addEnableSource((Enableable)this.enabledSource);
   }

   public final boolean isEnabled() {
      return this.enabledSource.isGranted();
   }

   public final int getValue() {
      return this.value;
   }

   public final void setValue(int value) {
      // Both bounds are inclusive. An out-of-range value throws and keeps the current value, and
      // an equal value leaves the changed flag alone.
      if (value >= 0 && value <= BridgePriority.maximum().intValue()) {
         if (this.value != value) {
            this.value = value;
            this.setChanged(true);
         }

      } else {
         throw new IllegalArgumentException();
      }
   }
}
