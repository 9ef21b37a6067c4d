/*
 * Holds what is known about the connected radio: its terminal type, detected modules and model
 * string. The terminal type defines the slots, and each slot becomes one Poll. Units are looked up
 * by matching a location against those slots and then checking the detected modules for that slot.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class RadioDevice extends StatefulTableModel implements ModelFactory2 {
  // Exported properties.
  // Null until the terminal type is read.
  public TerminalType productType = null;
  public boolean active = false;

  private String model = "";
  private ModuleInventory modules = null;
  private List supportedModels =
      Arrays.asList(new String[] { "IDU 300 16/4X", "IDU 300 16X", "IDU 300 SP" });

  public RadioDevice(ViewContext viewContext) {
    super(viewContext);
  }

  public TerminalType getProductType() {
    return this.productType;
  }

  /**
   * productType must be set first, or this throws NullPointerException; a new array of new Poll
   * objects is built on each call.
   */
  public Poll[] getChannels() {
    Address[] slots = this.productType.getSlots();
    Poll[] channels = new Poll[slots.length];
    // One unit per slot, numbered as its slot.
    for (int i = 0; i < slots.length; i++) {
      channels[i] = new Poll(this.productType, slots[i], slots[i].slot);
    }
    return channels;
  }

  public Poll findChannel(String identity) {
    Preconditions.requireNotNull(identity);
    Poll[] snapshot = getChannels();
    for (int i = 0; i < snapshot.length; i++) {
      Poll channel = snapshot[i];
      // The first slot matching the identity wins; null means no slot matched.
      if (channel.matches(identity)) {
        return channel;
      }
    }
    return null;
  }

  // The unit at the slot so named; the catalogs name no kind, and their events are the controller's.
  public PhysicalComponent getOrCreateComponent(String location, UnitComponentType kind) {
    Poll channel = findChannel(location);
    if (channel == null) {
      // An unknown location is an error, unlike findChannel, which returns null.
      throw new IllegalArgumentException("No slot " + location + " in a " + this.productType.label);
    }
    PhysicalComponent detected = getComponentAt(channel);
    // A detected unit is reused when no kind is asked for or the kinds agree; otherwise a new
    // component is built for the slot.
    if (detected != null && (kind == null || kind == detected.getComponentKind())) {
      return detected;
    }
    // With no kind given and no detected unit, the slot is treated as NCC.
    UnitComponentType unit = kind != null ? kind : UnitComponentType.NCC;
    return new PhysicalComponent(unit, unit.getName(), channel, unit.getEventOidRange(), true);
  }

  // The units detected in the slots; until it is set no unit is known.
  public void setModules(ModuleInventory modules) {
    this.modules = modules;
  }

  public PhysicalComponent getComponentAt(Poll location) {
    ModuleInventory detected = this.modules;
    return detected == null ? null : detected.getModule(location);
  }

  public void setProductType(TerminalType productType) {
    Preconditions.requireNotNull(productType);
    // Listeners are notified only when the type changes by identity, so setting the same type
    // twice notifies once.
    if (this.productType != productType) {
      this.productType = productType;
      notifyChanged(true);
    }
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean getActive() {
    return this.active;
  }
  /**
   * True for any terminal type that is not indoor; productType must be set.
   */
  public boolean isUnavailable() { return !productType.isIndoor(); }

  public boolean supports(CircuitRole role) {
    return this.productType.supports(role);
  }

  public void setModel(String model) {
    this.model = model;
  }

  public boolean isUnsupportedModel() {
    // The model is upper-cased before the lookup, so "idu 300 sp" matches; until setModel is
    // called the empty model counts as unsupported.
    return !this.supportedModels.contains(this.model.toUpperCase());
  }
}
