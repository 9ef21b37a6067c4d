package unnamed;

/**
 * Stands in for a component found where none was expected: kind NONE, status GHOSTED, no circuits
 * and no displays.
 */
public final class UnexpectedLogicalComponent implements DataSource, LogicalComponent, Comparable {

   private final ValueStore parent;

   private final Poll component;

   private final String name;

   private final DataSource[] children;

   public UnexpectedLogicalComponent(ValueStore parent, Poll component, String name) {
      this(parent, component, name, true);
   }

   /**
    * The public constructor adds exactly one child for the same slot, and that child has no
    * children, so the tree is always two levels deep.
    */
   private UnexpectedLogicalComponent(ValueStore parent, Poll component, String name, boolean withChild) {
      super();
      this.parent = parent;
      this.component = component;
      this.name = name;
      DataSource[] nodes;
      if (withChild) {
         nodes = new DataSource[]{new UnexpectedLogicalComponent(parent, component, name, false)};
      } else {
         nodes = new DataSource[0];
      }

      this.children = nodes;
   }

   @Override
   public final DataSource[] getChildren() {
      return this.children;
   }

   @Override
   public final String getLabel() {
      return null;
   }

   @Override
   public final String describe(CellRole role) {
      return "";
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final DataSource getParentComponent() {
      return null;
   }

   @Override
   public final String getDescription() {
      return "";
   }

   public final UnitComponentType kindOf(Poll slot) {
      // The caller must pass this component's own slot instance. The answer is always NONE.
      assert this.component == slot;

      return this.getKind();
   }

   @Override
   public final Poll[] getSlots() {
      // A new array is built on each call, so callers may change it freely.
      return new Poll[]{this.component};
   }

   @Override
   public final Poll getSlot() {
      return this.component;
   }

   @Override
   public final ProtectionType getProtection() {
      return ProtectionType.NON_PROTECTED;
   }

   @Override
   public final StatusLevel getStatus() {
      return StatusLevel.GHOSTED;
   }

   @Override
   public final UnitComponentType getKind() {
      return UnitComponentType.NONE;
   }

   @Override
   public final boolean isValid() {
      return true;
   }

   @Override
   public final void setMessage(String message) {
      // Parent and child share the slot, so both write the same entry in the parent store.
      this.parent.set(FieldId.of(this.component), message);
   }

   @Override
   public final void accept(Describer describer) {
   }

   @Override
   public final Describable asDescribable() {
      return this;
   }

   @Override
   public final boolean equals(Object other) {
      // Equality, hashing and ordering all go through ComponentIdentity, which keeps them
      // consistent with each other.
      return ComponentIdentity.equal(this, other);
   }

   @Override
   public final int hashCode() {
      return ComponentIdentity.hash(this);
   }

   @Override
   public final int compareTo(Object other) {
      return ComponentIdentity.compare(this, other);
   }

   @Override
   public final SignalType getHandle() {
      return SignalType.UNKNOWN;
   }

   @Override
   public final ProtectionType[] getDisplays() {
      return new ProtectionType[0];
   }

   @Override
   public final Circuit findCircuit(CellRole role) {
      return null;
   }

   @Override
   public final Circuit[] getCircuits() {
      return new Circuit[0];
   }

   @Override
   public final String toString() {
      return "UnexpectedLogicalComponent " + this.name + " " + this.component;
   }
}
