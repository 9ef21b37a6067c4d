package unnamed;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The fonts of the status panels: the look and feel's label font, and its bold form for titles;
 * and the menu items' font.
 */
public final class Fonts {
    private Fonts() {
    }

    public static Font base() {
        return UIManager.getFont("Label.font");
    }

    public static Font title() {
        return base().deriveFont(Font.BOLD);
    }

    public static Font menuFont() {
        return UIManager.getFont("MenuItem.font");
    }
}
