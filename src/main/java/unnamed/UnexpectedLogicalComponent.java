/*
 * Gives a slot holding an unexpected unit a ChannelState that other code can handle like a real
 * one. It keeps only a parent value store, a slot poll, a name and the expected type, and almost
 * every query returns a fixed empty, null or constant value. The public constructor builds a
 * two-level tree: this node plus one copy that has no children. Messages go to the parent store,
 * and equality, hashing and ordering are handed to ComponentIdentity.
 */
package unnamed;

/**
 * Stands in for a slot whose unit is not the one expected there: kind NONE, the expected unit as
 * its type, status GHOSTED, no circuits and no displays.
 */
public final class UnexpectedLogicalComponent implements ChannelState, Comparable {

   private final ValueStore parent;

   private final Poll component;

   private final String name;

   private final DataSource[] children;

   private final UnitComponentType expected;

   public UnexpectedLogicalComponent(ValueStore parent, Poll component, String name, UnitComponentType expected) {
      // Passing true adds exactly one child; that child is built with false, which stops the
      // recursion.
      this(parent, component, name, expected, true);
   }

   private UnexpectedLogicalComponent(ValueStore parent, Poll component, String name, UnitComponentType expected, boolean withChild) {
      super();
      this.parent = parent;
      this.component = component;
      this.name = name;
      this.expected = expected;
      DataSource[] nodes;
      if (withChild) {
         nodes = new DataSource[]{new UnexpectedLogicalComponent(parent, component, name, expected, false)};
      } else {
         nodes = new DataSource[0];
      }

      this.children = nodes;
   }

   @Override
   public final DataSource[] getChildren() {
      return this.children;
   }

   public final String getLabel() {
      return null;
   }

   public final String describe(CellRole role) {
      return "";
   }

   @Override
   public final String getName() {
      return this.name;
   }

   public final DataSource getParentComponent() {
      return null;
   }

   public final String getDescription() {
      return "";
   }

   public final UnitComponentType kindOf(Poll slot) {
      // Callers must pass the slot this node was built for, which is checked only when assertions
      // are on; the result is always NONE.
      assert this.component == slot;

      return this.getKind();
   }

   public final Poll[] getSlots() {
      // Builds a new one-element array on each call, so no array is shared between callers.
      return new Poll[]{this.component};
   }

   public final Poll getSlot() {
      return this.component;
   }

   public final ProtectionType getProtection() {
      return ProtectionType.NON_PROTECTED;
   }

   public final StatusLevel getStatus() {
      return StatusLevel.GHOSTED;
   }

   @Override
   public final UnitComponentType getKind() {
      return UnitComponentType.NONE;
   }

   @Override
   public final UnitComponentType getType() {
      return this.expected;
   }

   public final boolean isValid() {
      return true;
   }

   @Override
   public final void setMessage(String message) {
      // Stores the message in the parent under the field named "slot" followed by the poll's id;
      // for example, id 3 gives "slot3".
      this.parent.setValue(FieldId.parse("slot" + this.component.getId()), message);
   }

   public final void accept(Describer describer) {
   }

   public final Describable asDescribable() {
      return this;
   }

   @Override
   public final boolean equals(Object other) {
      // Equality, hashing and comparison all defer to ComponentIdentity, and none of them reads
      // the name or expected type here.
      return ComponentIdentity.isEqual(this, other);
   }

   @Override
   public final int hashCode() {
      return ComponentIdentity.hashOf(this);
   }

   @Override
   public final int compareTo(Object other) {
      return ComponentIdentity.compare(this, other);
   }

   public final SignalType getHandle() {
      return SignalType.UNKNOWN;
   }

   public final ProtectionType[] getDisplays() {
      return new ProtectionType[0];
   }

   public final Circuit findCircuit(CellRole role) {
      return null;
   }

   public final Circuit[] getCircuits() {
      return new Circuit[0];
   }

   // Not the unit its slot is configured for, it stands for no module and holds no models.
   public final boolean isUnexpected() {
      return true;
   }

   public final PhysicalComponent getOwner() {
      return null;
   }

   public final ChannelState getLink() {
      return null;
   }

   public final java.util.List getComponents(int role) {
      // Collections.EMPTY_LIST is a shared immutable list, so adding to the result throws.
      return java.util.Collections.EMPTY_LIST;
   }

   public final void refresh() {
   }

   public final void addListener(Callback2 listener) {
   }

   // Only the names of the units are reached through it.
   public final Observable findModel(ComponentType type, ChannelType channel, boolean required) {
      // ALIASES is answered with the parent store; any other type throws IllegalArgumentException
      // when required is true and returns null otherwise.
      if (type == ComponentType.ALIASES) {
         return this.parent;
      }
      if (required) {
         throw new IllegalArgumentException("No model of type " + type + " for an unexpected unit");
      }
      return null;
   }

   public final Poll getPoll() {
      return this.component;
   }

   @Override
   public final String toString() {
      return "UnexpectedLogicalComponent " + this.name + " " + this.component;
   }
}
