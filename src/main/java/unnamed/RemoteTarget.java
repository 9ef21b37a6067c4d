/*
 * Groups one remote endpoint's hidden remote IP address (id 590) and remote context id (id 591)
 * values in a shared ValueList. The remote slot comes from the capability index when it is 1 to
 * 10. getSlot instead parses the stored context id text.
 */
package unnamed;

public final class RemoteTarget implements RemoteEndpoint {
   private final ValueList group;
   public final SlotId remoteSlot;
   private final ManagedIpAddress ipAddressField;
   private final StringValue contextIdField;

   public RemoteTarget(ValueListener listener, Capability options) {
      this.group = new ValueList(listener);
      (this.ipAddressField = new ManagedIpAddress("Remote IP Address", 590, options, RemoteSettings.defaultAddress())).setHidden(true);
      this.group.add(this.ipAddressField);
      (this.contextIdField = new StringValue("Remote Context ID", 591, options)).setHidden(true);
      this.group.add(this.contextIdField);
      this.remoteSlot = slotFor(options.getIndex());
   }

   private static SlotId slotFor(int i) {
      // Index 5 gives slot 5, while index 0 or 11 gives null, which makes isValid return false.
      return i >= 1 && i <= 10 ? SlotId.of(i) : null;
   }

   public final Ipv4Address getRemoteIp() {
      return this.ipAddressField.getValue();
   }

   public final SlotId getSlot() {
      return SlotId.parse(this.contextIdField.getValue());
   }

   public final ValueList getGroup() {
      return this.group;
   }

   public final boolean isValid() {
      // Returns true only when the slot is set, the context id is non-empty and the IP differs
      // from the default. Otherwise it returns false.
      if (this.remoteSlot != null && this.contextIdField.getValue().length() != 0 && !this.ipAddressField.getValue().equals(RemoteSettings.defaultAddress())) {
         return true;
      }
      return false;
   }
}
