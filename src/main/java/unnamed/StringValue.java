/*
 * Holds one string setting for a managed object id in a ValueHolder, starting as an empty string.
 * decode takes the text from a Message entry and stores it as decoded. encode builds a new Message
 * with the same id and format that carries the current value. A failed decode resets the holder
 * and reports the field by name, together with its value after the reset.
 */
package unnamed;

public final class StringValue implements ManagedValue {
   private final ValueHolder holder;
   private final String name;
   private final int id;
   private final Capability format;
   public static Class stringClass;

   public StringValue(String name, int id, Capability format) {
      this(name, id, format, "");
   }

   private StringValue(String name, int id, Capability format, String initial) {
      this.name = name;
      this.id = id;
      this.format = format;
      // The String class is looked up by name once and cached in the static field.
      this.holder = new ValueHolder(this, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, initial);
   }

   public final void decode(CapabilityRef e) throws DecodeException {
      try {
         // Only NullPointerException is caught, for example from a null entry. A non-Message entry
         // throws ClassCastException to the caller.
         this.holder.setDecodedValue(((Message)e).value);
      } catch (NullPointerException ex) {
         this.holder.reset();
         // getValue here returns the value after the reset, and that is what the error reports.
         FieldError info = FieldError.create(this.name, "Unknown", this.getValue());
         throw new DecodeException("Decode error", info);
      }
   }

   public final CapabilityRef encode(ConstantPool reader) {
      Message element;
      (element = new Message(reader, this.id, this.format)).setValue(this.getValue());
      return element;
   }

   public final void addListener(ValueListener listener) {
      this.holder.addListener(listener);
   }

   public final void removeListener(ValueListener listener) {
      this.holder.removeListener(listener);
   }

   // An edit of the value, written with the next update.
   public final void setValue(String value) {
      this.holder.setValue(value);
   }

   public final String getValue() {
      return (String)this.holder.getValue();
   }

   public final void setHidden(boolean hidden) {
      this.holder.hidden = hidden;
   }

   public final boolean isHidden() {
      return this.holder.hidden;
   }

   public final void reset() {
      this.holder.reset();
   }

   public final String getText() {
      return this.getValue();
   }

   /**
    * Shows the name, the format and the raw held value in the form name[format]=value.
    */
   public final String toString() {
      return this.name + "[" + this.format + "]=" + this.holder.getValue();
   }

   /**
    * Wraps ClassNotFoundException in NoClassDefFoundError. rethrow then throws it through an
    * unchecked generic cast, so no throws clause is needed.
    */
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
