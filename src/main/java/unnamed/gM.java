package unnamed;

/**
 * Two fixed values with codes 1 and 2. The private constructor allows no others.
 */
public final class gM extends EncodedType {
   public static final gM tributary = new gM("Tributary", 1);

   public static final gM auxiliary = new gM("Auxiliary", 2);

   private gM(String name, int code) {
      super(name, code);
   }

   /**
    * The class object is looked up once and cached in classRef, then used as the key for the
    * lookup by code.
    */
   public static gM fromCode(int code) {
      return (gM)fromCode((classRef == null)? (classRef = gM.class): classRef, code);
   }

   public static Class classForName(String name) {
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

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
