package unnamed;

import javax.swing.JComponent;

/**
 * Gives the menu items of a part of the program, built from the terminal's slots.
 */
public interface MenuContributor {
    JComponent[] createMenuItems(SlotContainer slots, MenuMode mode);
}
