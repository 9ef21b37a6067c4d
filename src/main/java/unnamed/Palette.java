package unnamed;

import java.awt.Color;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The colours of the Metal theme by the names of its primary and secondary colours.
 */
public final class Palette {
    private Palette() {
    }

    public static Color get(String name) {
        if (name.equals("PrimaryOne")) {
            return MetalLookAndFeel.getPrimaryControlDarkShadow();
        } else if (name.equals("PrimaryTwo")) {
            return MetalLookAndFeel.getPrimaryControlShadow();
        } else if (name.equals("PrimaryThree")) {
            return MetalLookAndFeel.getPrimaryControl();
        } else if (name.equals("SecondaryOne")) {
            return MetalLookAndFeel.getControlDarkShadow();
        } else if (name.equals("SecondaryTwo")) {
            return MetalLookAndFeel.getControlShadow();
        } else if (name.equals("SecondaryThree")) {
            return MetalLookAndFeel.getControl();
        }
        throw new IllegalArgumentException("No colour " + name);
    }
}
