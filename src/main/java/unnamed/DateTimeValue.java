/*
 * Holds one date/time setting for a managed object id in a ValueHolder that notifies listeners.
 * decode reads a ZonedDate from an octet-string entry and records its zone, and encode writes the
 * held value back as octets with the same id and format. Reads show the held instant in the zone
 * supplied by the ZoneSource. Writes must match that zone's rules and are stored in the zone last
 * decoded. Until a decode succeeds, the value is the epoch in GMT+00:00.
 */
package unnamed;

import java.util.Date;
import java.util.TimeZone;

public class DateTimeValue implements ManagedValue {
   private final ValueHolder holder;
   private final ZoneSource zoneSource;
   private final int type;
   private final Capability format;
   /**
    * Zone of the last decoded or defaulted value. setDateTime stores new values in this zone, not
    * in the zone passed in.
    */
   private TimeZone timeZone;
   public static Class dateTimeClass;
   public static final boolean assertionsDisabled;
   public static Class selfClass;

   public DateTimeValue(String name, int type, Capability format, ZoneSource zoneSource) {
      this.type = type;
      this.format = format;
      this.zoneSource = zoneSource;
      this.timeZone = defaultDateTime().zone;
      // The holder is typed to ZonedDate, with the class cached in a static field on first use.
      this.holder = new ValueHolder(this, dateTimeClass == null ? (dateTimeClass = ZonedDate.class) : dateTimeClass, defaultDateTime());
   }

   public final void decode(CapabilityRef e) throws DecodeException {
      try {
         // When assertions are on, an entry for an object id other than this value's type is
         // rejected.
         if (!assertionsDisabled && e.objectId != this.type) {
            throw new AssertionError();
         } else {
            ZonedDate p = DateTimeCodec.decode(((OctetStringValue)e).octets);
            this.timeZone = p.zone;
            this.holder.setDecodedValue(p);
         }
      } catch (IllegalArgumentException ex) {
         String s = MibObjectTable.getInstance().getName(e.objectId);
         ZonedDate p = defaultDateTime();
         String s1 = "Failed to decode date/time: " + s + ". Defaulting to: " + CountFormatter.formatDate(p.date, "EE dd-MMM-yyyy  HH:mm:ss.SSS (z)", p.zone, false) + ".";
         this.timeZone = p.zone;
         this.holder.setValue(p);
         throw new DecodeException(s1, FieldError.create(s, "undecodable", p.toString()));
      }
   }

   public final CapabilityRef encode(ConstantPool reader) {
      OctetStringValue entry;
      (entry = new OctetStringValue(reader, this.type, this.format)).octets = DateTimeCodec.encode((ZonedDate)this.holder.getValue());
      return entry;
   }

   public final void addListener(ValueListener listener) {
      this.holder.addListener(listener);
   }

   public final void removeListener(ValueListener listener) {
      this.holder.removeListener(listener);
   }

   public final ZonedDate getDateTime() {
      ZonedDate p = (ZonedDate)this.holder.getValue();
      // Builds a new ZonedDate from the held instant and the ZoneSource's current zone, which can
      // differ from the decoded zone.
      return new ZonedDate(p.date, this.zoneSource.getTimeZone());
   }

   public final void setDateTime(ZonedDate p) {
      // hasSameRules compares offset rules, so a zone with a different ID but the same rules is
      // accepted.
      if (!p.zone.hasSameRules(this.zoneSource.getTimeZone())) {
         throw new IllegalArgumentException("Wrong time zone. Expected: " + this.zoneSource.getTimeZone() + " but was: " + p.zone);
      } else {
         this.holder.setValue(new ZonedDate(p.date, this.timeZone));
      }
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
      return this.getDateTime().toString();
   }

   private static ZonedDate defaultDateTime() {
      return new ZonedDate(new Date(0L), TimeZone.getTimeZone("GMT+00:00"));
   }

   /**
    * Wraps ClassNotFoundException in NoClassDefFoundError. rethrow then throws it through an
    * unchecked generic cast, so checked throwables pass without a throws clause.
    */
   public static Class loadClass(String s) {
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

   static {
      // Set once at class load, so the id check in decode runs only when assertions are enabled
      // for this class.
      assertionsDisabled = !(selfClass == null ? (selfClass = DateTimeValue.class) : selfClass).desiredAssertionStatus();
   }
}
