package unnamed;

import javax.swing.Icon;

/**
 * Something shown as an icon with a description.
 */
public interface DescribedIcon {
    String getDescription();

    Icon getIcon();
}
