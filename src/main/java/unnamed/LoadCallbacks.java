/*
 * Turns load-listener events into changes on its LoadUpdateCycle owner through that class's static
 * accessors, toggling the suppressed flag and stopping or restarting the owner's load.
 */
package unnamed;

public final class LoadCallbacks implements LoadListener {
   private final LoadUpdateCycle owner;

   LoadCallbacks(LoadUpdateCycle owner) {
      this.owner = owner;
   }

   public final void onIdle() {
      if (!LoadUpdateCycle.isSuppressed(this.owner)) {
         if (LoadUpdateCycle.isLoading(this.owner)) {
            // Setting suppressed before stopping lets a later onBusy restart the load, or onReady
            // finish it and refresh the owner.
            LoadUpdateCycle.setSuppressed(this.owner, true);
            LoadUpdateCycle.finishLoading(this.owner);
         }

      }
   }

   public final void onBusy() {
      if (LoadUpdateCycle.isSuppressed(this.owner)) {
         LoadUpdateCycle.startLoading(this.owner);
      }

   }

   public final void onReady() {
      if (LoadUpdateCycle.isSuppressed(this.owner)) {
         LoadUpdateCycle.finishLoading(this.owner);
         this.owner.refresh();
      }

   }
}
