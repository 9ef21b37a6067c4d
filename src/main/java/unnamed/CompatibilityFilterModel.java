package unnamed;

public final class CompatibilityFilterModel extends StatefulTableModel implements Filter, Validator, TreeItem, ModuleSource {
   public static final boolean assertionsDisabled = !((CompatibilityFilterModel.classRef == null)? (CompatibilityFilterModel.classRef = CompatibilityFilterModel.class): CompatibilityFilterModel.classRef).desiredAssertionStatus();



   /**
    * One shared instance is returned for every failed check.
    */
   private static final ValidityCheckResult incompatibleMessages;

   static {
      incompatibleMessages = ValidityCheckResult.create(MessageKey.INCOMPATIBLE, new String[]{"Incompatible"});
   }


   public TelecomRate severity = TelecomRate.E1;


   public CompatibilityFilterModel(ViewContext context) {
      super(context);
   }

   public final TelecomRate getSeverity() {
      return this.severity;
   }

   // The rate that the circuits' ends must carry.
   public final TelecomRate getModuleType() {
      return this.severity;
   }

   /**
    * Only a real change is stored and marked dirty. Setting the current value fires nothing.
    */
   public final void setSeverity(TelecomRate severity) {
      Preconditions.requireNotNull(severity);
      if (!severity.equals(this.severity)) {
         this.severity = severity;
         this.notifyChanged(true);
      }

   }

   /**
    * Anything but a Circuit, null included, throws IllegalArgumentException. A null signal type is
    * an AssertionError with assertions on, and is otherwise reported as incompatible.
    */
   public final ValidityCheckResult validate(Object value) {
      if (!(value instanceof Circuit)) {
         throw new IllegalArgumentException();
      } else {
         Circuit circuit;
         SignalType signalType = (circuit = (Circuit)value).getSignalType();
         if (!assertionsDisabled && signalType == null) {
            throw new AssertionError();
         } else if (signalType != null && signalType.supportsType(this.severity)) {
            return ValidityCheckResult.getValid();
         } else {
            return incompatibleMessages;
         }
      }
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
