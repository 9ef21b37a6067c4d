/*
 * Routes commands to abstract per-kind handlers that subclasses implement. route passes the whole
 * terminal type to routeModel, while dispatch picks a handler from the channel's component kind,
 * and both first require setModel to have stored a terminal type. buildView fetches a label
 * provider for the current type from a handler factory.
 */
package unnamed;

public abstract class RequestRouter implements Config2 {

   /**
    * Public, so it can be set directly without setModel's null check; ensureModel throws
    * IllegalStateException while it is null.
    */
   public TerminalType model = null;


   private final TerminalHandlerFactory cache = new TerminalHandlerFactory();

   public final void setModel(TerminalType model) {
      Preconditions.requireNotNull(model);
      this.model = model;
   }

   public final RouteResult route(ComponentHost host, Bus bus, CommandKey key, Timing timing) {
      this.ensureModel();
      return this.routeModel(host, this.model, bus, key, timing);
   }

   public final RouteResult dispatch(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
      this.ensureModel();
      // The channel is passed to Preconditions.requireNotNull before its kind is read.
      Preconditions.requireNotNull(channel);
      RouteResult result = null;
      UnitComponentType kind;
      if ((kind = channel.getKind()) == UnitComponentType.DAC) {
         result = this.dac(host, bus, key, channel, timing);
      } else if (kind != UnitComponentType.DAC_ES && kind != UnitComponentType.DAC_GE) {
         if (kind == UnitComponentType.DAC_155OM) {
            result = this.dac155(host, bus, key, channel, timing);
         } else if (kind == UnitComponentType.AUX) {
            result = this.auxiliary(host, bus, key, channel, timing);
         } else if (kind == UnitComponentType.RAC) {
            result = this.rac(host, bus, key, channel, timing);
         } else if (kind == UnitComponentType.NCC) {
            result = this.ncc(host, bus, key, channel, timing);
         } else if (kind == UnitComponentType.NPC) {
            result = this.npc(host, bus, key, channel, timing);
         } else if (kind == UnitComponentType.FAN) {
            result = this.fan(host, bus, key, channel, timing);
         } else if (kind != UnitComponentType.LINK && kind != UnitComponentType.protectedLink && kind != UnitComponentType.multiplexedTributary && kind != UnitComponentType.protectedMultiplexedTributary && kind != UnitComponentType.tributary && kind != UnitComponentType.protectedTributary) {
            if (kind != UnitComponentType.RING) {
               // Any kind not named in these branches leaves result null, so dispatch returns null
               // without calling a handler.
               if (kind == UnitComponentType.dualProtectedLink) {
                  result = this.dualProtectedLink(host, bus, key, channel, timing);
               } else if (kind == UnitComponentType.ringAlternate) {
                  result = this.ring(host, bus, key, channel, timing);
               }
            } else {
               result = this.ring(host, bus, key, channel, timing);
            }
         } else {
            result = this.linkTypes(host, bus, key, channel, timing);
         }
      } else {
         result = this.dacEthernet(host, bus, key, channel, timing);
      }

      return result;
   }

   public abstract RouteResult dac(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing);

   public abstract RouteResult auxiliary(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing);

   public abstract RouteResult dacEthernet(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing);

   public abstract RouteResult dac155(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing);

   public abstract RouteResult rac(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing);

   public abstract RouteResult ncc(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing);

   public abstract RouteResult npc(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing);

   public abstract RouteResult fan(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing);

   public abstract RouteResult linkTypes(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing);

   public abstract RouteResult ring(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing);

   public abstract RouteResult dualProtectedLink(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing);

   public final LabelProvider buildView() {
      // Unlike route and dispatch, this does not call ensureModel, so it passes the current model
      // even when that is null.
      return this.cache.handlerFor(this.model);
   }

   public abstract RouteResult routeModel(ComponentHost host, TerminalType model, Bus bus, CommandKey key, Timing timing);

   /**
    * Precondition shared by route and dispatch, checked before any handler runs.
    */
   private void ensureModel() {
      if (this.model == null) {
         throw new IllegalStateException();
      }
   }
}
