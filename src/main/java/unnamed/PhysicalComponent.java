/*
 * Holds a physical component as a value: kind, name, location, an event OID range and an active
 * flag, all fixed at construction. equals compares all five fields, and hashCode mixes the same
 * five, so equal objects hash alike. compareTo orders by location alone, so two components with
 * the same location compare as 0 even when equals is false. describeTo passes the kind, a label
 * and the location to a Describer.
 */
package unnamed;

public final class PhysicalComponent implements Component2 {
   public final UnitComponentType componentKind;
   private final String name;
   public final Poll location;

   private final EventOidRange details;
   private final boolean active;

   public PhysicalComponent(UnitComponentType kind, String name, Poll location, EventOidRange details, boolean active) {
      Preconditions.requireNotNull(kind, name, location, details);
      this.componentKind = kind;
      this.name = name;
      this.location = location;
      this.active = active;
      this.details = details;
   }

   public final UnitComponentType getComponentKind() {
      return this.componentKind;
   }

   public final String getName() {
      return this.name;
   }

   public final Poll getLocation() {
      return this.location;
   }

   public final EventOidRange getDetails() {
      return this.details;
   }

   public final boolean isActive() {
      return this.active;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PhysicalComponent)) {
         return false;
      } else {
         PhysicalComponent that = (PhysicalComponent)other;
         // The active flag is compared first; then each reference field is compared, with two
         // nulls counting as equal.
         if (this.active != that.active) {
            return false;
         } else {
            if (this.name != null) {
               if (!this.name.equals(that.name)) {
                  return false;
               }
            } else if (that.name != null) {
               return false;
            }

            if (this.details != null) {
               if (!this.details.equals(that.details)) {
                  return false;
               }
            } else if (that.details != null) {
               return false;
            }

            if (this.location != null) {
               if (!this.location.equals(that.location)) {
                  return false;
               }
            } else if (that.location != null) {
               return false;
            }

            return this.componentKind != null ? this.componentKind.equals(that.componentKind) : that.componentKind == null;
         }
      }
   }

   public final int hashCode() {
      // Each field's hash is folded in with multiplier 29; for example, a kind hash of 1 and a
      // name hash of 2 give 29*1 + 2 = 31 before the location is added.
      int result = this.componentKind != null ? this.componentKind.hashCode() : 0;
      result = 29 * result + (this.name != null ? this.name.hashCode() : 0);
      result = 29 * result + (this.location != null ? this.location.hashCode() : 0);
      result = 29 * result + (this.details != null ? this.details.hashCode() : 0);
      result = 29 * result + (this.active ? 1 : 0);
      return result;
   }

   public final int compareTo(Object other) {
      // Any other object, including null, returns 1, so a foreign type never causes a cast failure
      // here.
      if (!(other instanceof PhysicalComponent)) {
         return 1;
      } else {
         PhysicalComponent that = (PhysicalComponent)other;
         return this.location.compareTo(that.location);
      }
   }

   public final String toString() {
      // Includes hashCode, so equal components print the same text.
      return "PhysicalComponent@" + this.hashCode() + "[" + this.componentKind + ";" + this.name + ";" + this.location + "]";
   }

   public final void describeTo(Describer sink) {
      sink.setKind(this.componentKind);
      // The label joins the kind and the location's display name with a space.
      sink.setLabel(this.componentKind + " " + this.location.displayName);
      sink.setInfo(this.location);
   }

   public final Describable asDescribable() {
      return this;
   }
}
