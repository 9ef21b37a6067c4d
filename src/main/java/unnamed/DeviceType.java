/*
 * Holds the fixed set of device types, each with a display name, a numeric code and an optional
 * unit component kind. Each constructor call records, in codeByKind, the code of the first type
 * seen for its kind. fromCode asks EncodedType for the DeviceType with a given code, and codeFor
 * maps a kind back to that first code. Instances are created only by the EMPTY constant and the
 * static block, so all of them exist once the class is initialized.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DeviceType extends EncodedType {
   /**
    * Must stay declared above EMPTY: static fields initialize in textual order, and EMPTY's
    * constructor already writes to this map.
    */
   private static Map codeByKind = new HashMap();
   /**
    * Registered first, so the null kind maps to code 0, and the later kind-less types leave that
    * mapping unchanged.
    */
   public static final DeviceType EMPTY = new DeviceType("Empty", 0, (UnitComponentType)null);
   private UnitComponentType kind;

   private DeviceType(String name, int code, UnitComponentType kind) {
      super(name, code);
      this.kind = kind;
      // the first type registered for a kind supplies its code
      if (!codeByKind.containsKey(kind)) {
         codeByKind.put(kind, new Integer(code));
      }

   }

   public static DeviceType fromCode(int code) {
      return (DeviceType)EncodedType.fromCode(DeviceType.class, code);
   }

   public final boolean isRac() {
      if (this.kind == UnitComponentType.RAC) {
         return true;
      }
      return false;
   }

   public static int codeFor(UnitComponentType kind) {
      // Unboxes the stored Integer, so a kind with no registered type throws NullPointerException;
      // codeFor(null) returns 0 through EMPTY.
      return (Integer)codeByKind.get(kind);
   }

   public final UnitComponentType getKind() {
      // EMPTY and the kind-less types at the end of the static block throw here.
      if (this.kind == null) {
         throw new IllegalArgumentException("No Default Component Type");
      } else {
         return this.kind;
      }
   }

   static {
      // Within each kind, line order decides which code codeFor returns, so reordering these lines
      // can change its results.
      new DeviceType("INU300 RAC", 2, UnitComponentType.RAC);
      new DeviceType("INU300 DAC", 3, UnitComponentType.DAC);
      new DeviceType("INU300 NPC", 4, UnitComponentType.NPC);
      new DeviceType("INU300 AUX", 5, UnitComponentType.AUX);
      new DeviceType("INU300 DAC-ES", 10, UnitComponentType.DAC_ES);
      new DeviceType("INU300 DAC-GE", 21, UnitComponentType.DAC_GE);
      new DeviceType("INU300 DAC 155oM", 14, UnitComponentType.DAC_155OM);
      new DeviceType("INU300 FAN", 15, UnitComponentType.FAN);
      new DeviceType("IDU100 RAC", 11, UnitComponentType.RAC);
      new DeviceType("IDU100 DAC", 12, UnitComponentType.DAC);
      new DeviceType("IDU100 AUX", 13, UnitComponentType.AUX);
      new DeviceType("IDU100-20x RAC", 128, UnitComponentType.RAC);
      new DeviceType("IDU100-20x DAC", 129, UnitComponentType.DAC);
      new DeviceType("IDU100-20x AUX", 130, UnitComponentType.AUX);
      new DeviceType("IDU100-20x FAN", 138, UnitComponentType.FAN);
      new DeviceType("IDU300-20x RAC", 131, UnitComponentType.RAC);
      new DeviceType("IDU300-20x DAC", 132, UnitComponentType.DAC);
      new DeviceType("IDU300-20x AUX", 133, UnitComponentType.AUX);
      new DeviceType("IDU300-20x FAN", 139, UnitComponentType.FAN);
      new DeviceType("IDU300-ES RAC", 134, UnitComponentType.RAC);
      new DeviceType("IDU300-ES DAC", 135, UnitComponentType.DAC);
      new DeviceType("IDU300-ES AUX", 136, UnitComponentType.AUX);
      new DeviceType("IDU300-ES DAC-ES", 137, UnitComponentType.DAC_ES);
      new DeviceType("IDU300-ES FAN", 140, UnitComponentType.FAN);
      new DeviceType("IDU300-155 RAC", 141, UnitComponentType.RAC);
      new DeviceType("IDU300-155 DAC", 142, UnitComponentType.DAC);
      new DeviceType("IDU300-155 AUX", 143, UnitComponentType.AUX);
      new DeviceType("IDU300-155 FAN", 144, UnitComponentType.FAN);
      new DeviceType("IDU300-16x RAC", 145, UnitComponentType.RAC);
      new DeviceType("IDU300-16x DAC", 146, UnitComponentType.DAC);
      new DeviceType("IDU300-16x AUX", 147, UnitComponentType.AUX);
      new DeviceType("IDU300-16x FAN", 148, UnitComponentType.FAN);
      new DeviceType("IDU300-75x RAC", 149, UnitComponentType.RAC);
      new DeviceType("IDU300-75x DAC", 150, UnitComponentType.DAC);
      new DeviceType("IDU300-75x AUX", 151, UnitComponentType.AUX);
      new DeviceType("IDU300-75x FAN", 152, UnitComponentType.FAN);
      new DeviceType("INU300", 1, (UnitComponentType)null);
      new DeviceType("IDU100", 8, (UnitComponentType)null);
      new DeviceType("IDU100-20x", 18, (UnitComponentType)null);
      new DeviceType("IDU300-20x", 19, (UnitComponentType)null);
      new DeviceType("IDU300-ES", 20, (UnitComponentType)null);
      new DeviceType("IDU300-155", 22, (UnitComponentType)null);
      new DeviceType("IDU300-16x", 23, (UnitComponentType)null);
      new DeviceType("IDU300-75x", 24, (UnitComponentType)null);
   }
}
