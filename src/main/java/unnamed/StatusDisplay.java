package unnamed;

import javax.swing.Icon;

/**
 * A status shown as a text and an icon.
 */
public interface StatusDisplay {
    String getText();

    Icon getIcon();
}
