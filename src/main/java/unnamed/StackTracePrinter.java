package unnamed;

public final class StackTracePrinter {
   public static Class stackTracePrinterClass;

   private StackTracePrinter() {
   }

   /**
    * Prints at most 4 stack frames.
    */
   public static void printStackTrace(Throwable e) {
      printStackTrace(e, 4);
   }

   private static void printStackTrace(Throwable e, int depth) {
      if (e == null) {
         return;
      }
      System.out.println("Stack trace: (showing only " + depth + " parts)");
      StackTraceElement[] stack = e.getStackTrace();

      // Frames from StackTracePrinter are skipped and do not count toward depth. The loop ends when depth reaches
      // 0 or the stack runs out.
      for(int index = 0; index < stack.length && depth > 0; ++index) {
         StackTraceElement element;
         // The class is cached on first use.
         if (!(element = stack[index]).getClassName().equals((stackTracePrinterClass == null ? (stackTracePrinterClass = StackTracePrinter.class) : stackTracePrinterClass).getName())) {
            System.out.println("\tat " + element.toString());
            --depth;
         }
      }

   }

   private static Class loadClass(String s) {
      try {
         try {
            return Class.forName(s);
         } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(ex);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
