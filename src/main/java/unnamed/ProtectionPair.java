package unnamed;

import java.math.BigDecimal;

/**
 * equals and hashCode use only primary, secondary, tertiary and protection. Two instances that
 * differ only in threshold or limit are equal.
 */
public final class ProtectionPair implements PairSource, Cloneable
{
   public static final boolean assertionsDisabled = !((ProtectionPair.classRef == null)? (ProtectionPair.classRef = ProtectionPair.class): ProtectionPair.classRef).desiredAssertionStatus();

   public FieldId primary;

   public FieldId secondary;

   public FieldId tertiary;

   public ProtectionType protection;

   /**
    * Default for threshold and limit when the four-argument constructor is used.
    */
   public static final BigDecimal ZERO = new BigDecimal(0.0D);




   public BigDecimal threshold;

   public BigDecimal limit;


   public ProtectionPair(Bus2 primary, Bus2 secondary, Bus2 tertiary, ProtectionType protection) {
      this(primary, secondary, tertiary, protection, ZERO, ZERO);
   }

   public ProtectionPair(Bus2 primary, Bus2 secondary, Bus2 tertiary, ProtectionType protection, BigDecimal threshold, BigDecimal limit) {
      // All six arguments are required.
      Preconditions.requireNotNull(new Object[]{primary, secondary, tertiary, protection, threshold, limit});
      this.primary = FieldId.of(primary);
      this.secondary = FieldId.of(secondary);
      this.tertiary = FieldId.of(tertiary);
      // Secondary and tertiary must differ, compared after conversion to FieldId. Primary may
      // equal either one.
      if (this.secondary.equals(this.tertiary)) {
         throw new IllegalArgumentException("Primary and secondary contexts are the same");
      } else {
         this.protection = protection;
         this.threshold = threshold;
         this.limit = limit;
      }
   }

   public final boolean isPrimary(Bus2 context) {
      return this.primary.equals(context);
   }

   public final boolean involves(Bus2 context) {
      return this.secondary.equals(context) || this.tertiary.equals(context);
   }

   public final Bus2 getPrimaryKey() {
      return this.primary;
   }

   public final FieldId getPrimaryContext() {
      return this.primary;
   }

   public final FieldId getSecondaryContext() {
      return this.secondary;
   }

   public final FieldId getTertiaryContext() {
      return this.tertiary;
   }

   public final ProtectionType getProtection() {
      return this.protection;
   }

   /**
    * Keeps secondary and tertiary distinct, as the constructor requires.
    */
   public final void setSecondary(Bus2 context) {
      Preconditions.requireNotNull(context);
      FieldId id;
      // Taking the other slot's value swaps the two contexts.
      if ((id = FieldId.of(context)).equals(this.tertiary)) {
         this.tertiary = this.secondary;
      }

      this.secondary = id;
   }

   public final void setTertiary(Bus2 context) {
      Preconditions.requireNotNull(context);
      FieldId id;
      if ((id = FieldId.of(context)).equals(this.secondary)) {
         this.secondary = this.tertiary;
      }

      this.tertiary = id;
   }

   public final void setProtection(ProtectionType protection) {
      Preconditions.requireNotNull(protection);
      this.protection = protection;
   }

   /**
    * No range check is made, and threshold is never compared with limit.
    */
   public final void setThreshold(BigDecimal threshold) {
      Preconditions.requireNotNull(threshold);
      this.threshold = threshold;
   }

   public final void setLimit(BigDecimal limit) {
      Preconditions.requireNotNull(limit);
      this.limit = limit;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         ProtectionPair pair = (ProtectionPair)other;
         if (!this.primary.equals(pair.primary)) {
            return false;
         } else if (!this.secondary.equals(pair.secondary)) {
            return false;
         } else if (!this.protection.equals(pair.protection)) {
            return false;
         } else {
            return this.tertiary.equals(pair.tertiary);
         }
      } else {
         return false;
      }
   }

   /**
    * Built from the same four fields as equals, so change both together. Int overflow here only
    * wraps.
    */
   public final int hashCode() {
      int hash = this.primary.hashCode();
      hash = hash * 29 + this.secondary.hashCode();
      hash = hash * 29 + this.tertiary.hashCode();
      hash = hash * 29 + this.protection.hashCode();
      return hash;
   }

   /**
    * Shallow copy: the copy shares its field objects with this one. The class implements
    * Cloneable, so super.clone does not throw here.
    */
   public final Object clone() {
      ProtectionPair copy = null;

      try {
         copy = (ProtectionPair)super.clone();
      } catch (CloneNotSupportedException e) {
         if (!assertionsDisabled) {
            throw new AssertionError();
         }
      }

      return copy;
   }

   /**
    * Prints hashCode(), so equal instances show the same number.
    */
   public final String toString() {
      StringBuffer buffer = new StringBuffer();
      return buffer.append("ProtectionPair@").append(this.hashCode()).append("[").append(this.primary).append(" ").append(this.secondary).append(" ").append(this.tertiary).append(" ").append(this.protection).append("]").toString();
   }

   private static Class classForName(String name) {
      try {
         try {
            return Class.forName(name);
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError().initCause(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static Class classRef;

   /**
    * The unchecked cast lets a checked Throwable pass without a throws clause. The
    * RuntimeException return type lets callers write "throw rethrow(...)" so the compiler sees the
    * path end.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
