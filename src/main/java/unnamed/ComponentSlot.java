package unnamed;

import javax.swing.JComponent;

/**
 * Represents a location on a panel where a certain component can go.
 */
public final class ComponentSlot {
  private final JComponent component;
  private final int index;
  
  /**
   * The component must be non-null. The index is stored as given, with no range check.
   */
  public ComponentSlot(JComponent component, int index) {
    Preconditions.requireNotNull(component);
    this.component = component;
    this.index = index;
  }
  
  public static JComponent getComponent(ComponentSlot slot) {
    return slot.component;
  }
  
  public static int getIndex(ComponentSlot slot) {
    return slot.index;
  }
  
}
