package unnamed;

import java.awt.Component;

/**
 * A unit's secondary diagnostic toggle as its panel shows it.
 */
public interface Visitor extends Observable, Displayable {
    boolean isCheckedAndActive();

    boolean isAvailable();

    Component getComponent();
}
