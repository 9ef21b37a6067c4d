package unnamed;

public final class LoadCallbacks implements LoadListener {
   private final gN owner;

   LoadCallbacks(gN owner) {
      this.owner = owner;
   }

   /**
    * Acts at most once per load: it sets suppressed and stops the load. beginLoad clears
    * suppressed again.
    */
   public final void onIdle() {
      if (!gN.isSuppressed(this.owner)) {
         if (gN.isLoading(this.owner)) {
            gN.setSuppressed(this.owner, true);
            gN.finishLoading(this.owner);
         }

      }
   }

   /**
    * Restarts loading only after onIdle has stopped it.
    */
   public final void onBusy() {
      if (gN.isSuppressed(this.owner)) {
         gN.startLoading(this.owner);
      }

   }

   /**
    * After a suppressed stop, ends loading and refreshes. suppressed stays set.
    */
   public final void onReady() {
      if (gN.isSuppressed(this.owner)) {
         gN.finishLoading(this.owner);
         this.owner.refresh();
      }

   }
}
