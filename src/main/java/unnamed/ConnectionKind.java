/*
 * Defines two fixed kinds with codes 1 and 2 and looks a kind up by its code through EncodedType,
 * caching the class object in classRef on first use.
 */
package unnamed;

public final class ConnectionKind extends EncodedType {
   public static final ConnectionKind tributary = new ConnectionKind("Tributary", 1);

   public static final ConnectionKind auxiliary = new ConnectionKind("Auxiliary", 2);

   private ConnectionKind(String name, int code) {
      super(name, code);
   }

   public static ConnectionKind fromCode(int code) {
      return (ConnectionKind)fromCode((classRef == null)? (classRef = ConnectionKind.class): classRef, code);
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

   /**
    * The cast to T is erased at runtime, so any Throwable, checked or not, leaves classForName
    * without being declared.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
