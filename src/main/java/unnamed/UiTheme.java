/*
 * Central source of colors, fonts and small Swing helpers for the interface. Fonts and the hand
 * cursor are created once when the class loads. Colors live in a name-keyed map held by a
 * singleton, built on the first getColor call from Metal look-and-feel theme colors and fixed RGB
 * values. The static helpers apply borders, padding and tooltip timing, and build icon labels and
 * an information panel.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class UiTheme
{
    /**
     * True when assertions are off for this class, which turns the key and color checks below into
     * no-ops.
     */
    private static final boolean assertionsDisabled = !UiTheme.class.desiredAssertionStatus();
    public static final Cursor handCursor;
    private static final Font plainFont;
    private static final Font smallFont;
    private static final Font boldFont;
    private static final Font tinyFont;
    private static final Font mediumFont;
    private static final Font bodyFont;
    private static final Font headingFont;
    /**
     * Created on first use by getInstance and then reused for the rest of the run.
     */
    private static UiTheme instance;
    private final HashMap colorMap;
    
    static
    {
        handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
        // Sizes are in points.
        plainFont = new Font("Dialog", Font.PLAIN, 11);
        smallFont = new Font("Dialog", Font.PLAIN, 9);
        boldFont = new Font("Dialog", Font.BOLD, 11);
        tinyFont = new Font("Dialog", Font.PLAIN, 9);
        mediumFont = new Font("Dialog", Font.PLAIN, 10);
        new Font("Dialog", Font.BOLD, 10);
        bodyFont = new Font("Dialog", Font.PLAIN, 11);
        headingFont = new Font("Dialog", Font.BOLD, 11);
        instance = null;
    }

    private static UiTheme getInstance()
    {
        if (UiTheme.instance == null)
        {
            UiTheme.instance = new UiTheme();
        }
        return UiTheme.instance;
    }

    private UiTheme()
    {
        this.colorMap = new HashMap();
        // Metal colors are read once here, so they reflect the Metal theme that is active when the
        // first color is requested.
        this.putColor("Black", MetalLookAndFeel.getBlack());
        this.putColor("White", MetalLookAndFeel.getWhite());
        
        this.putColor("PrimaryOne", MetalLookAndFeel.getPrimaryControlDarkShadow());
        this.putColor("PrimaryTwo", MetalLookAndFeel.getPrimaryControlShadow());
        this.putColor("PrimaryThree", MetalLookAndFeel.getPrimaryControl());
        
        this.putColor("SecondaryOne", MetalLookAndFeel.getControlDarkShadow());
        this.putColor("SecondaryTwo", MetalLookAndFeel.getControlShadow());
        this.putColor("SecondaryThree", MetalLookAndFeel.getControl());
        this.putColor("SecondaryFour", MetalLookAndFeel.getControlHighlight());
        
        // Fixed RGB colors that do not depend on the Metal theme.
        this.putColor("GrayHighlight", new Color(245, 245, 245));
        this.putColor("Unavailable", new Color(192, 192, 192));
        this.putColor("Highlight", new Color(245, 245, 255));
        this.putColor("LiveDataValues", new Color(0, 8, 191));
        
        // One color per state key, looked up by name through getColor.
        this.putColor("StateCleared", new Color(0, 255, 0));
        this.putColor("StateWarning", new Color(0, 255, 255));
        this.putColor("StateMinor", new Color(255, 255, 0));
        this.putColor("StateMajor", new Color(255, 165, 0));
        this.putColor("StateCritical", new Color(255, 0, 0));
        this.putColor("StateIndetermined", new Color(128, 128, 128));
        this.putColor("StateInformation", new Color(255, 255, 255));
        
        this.putColor("Error", new Color(204, 0, 0));
        this.putColor("Warning", new Color(255, 102, 0));
    }

    private void putColor(final String s, final Color color)
    {
        if (!assertionsDisabled && s == null)
        {
            throw new AssertionError();
        }
        // instanceof is false for null, so a null color also fails this assertion.
        if (!assertionsDisabled && !(color instanceof Color))
        {
            throw new AssertionError();
        }
        this.colorMap.put(s, color);
    }

    public static Color getColor(final String key)
    {
        Color color;
        // An unknown key throws an AssertionError when assertions are on, and returns null when
        // they are off.
        if (getInstance().colorMap.containsKey(key))
        {
            color = (Color)getInstance().colorMap.get(key);
        }
        else
        {
            if (!assertionsDisabled)
            {
                throw new AssertionError("Color key " + key + " is not known");
            }
            color = null;
        }
        final Color color2 = color;
        return color;
    }

    public static Font getUserFont()
    {
        return MetalLookAndFeel.getUserTextFont();
    }

    public static Font getControlFont()
    {
        return MetalLookAndFeel.getControlTextFont();
    }

    public static Font getPlainFont()
    {
        return UiTheme.plainFont;
    }

    public static Font getSmallFont()
    {
        return UiTheme.smallFont;
    }

    public static Font getBoldFont()
    {
        return UiTheme.boldFont;
    }

    public static Font getTinyFont()
    {
        return UiTheme.tinyFont;
    }

    public static Font getMediumFont()
    {
        return UiTheme.mediumFont;
    }

    public static Font getBodyFont()
    {
        return UiTheme.bodyFont;
    }

    public static Font getHeadingFont()
    {
        return UiTheme.headingFont;
    }

    public static void configureLookAndFeel()
    {
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        // A dismiss delay of Integer.MAX_VALUE milliseconds keeps a tooltip shown while the
        // pointer stays over the component; the initial and reshow delays are both 400 ms.
        ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
        ToolTipManager.sharedInstance().setInitialDelay(400);
        ToolTipManager.sharedInstance().setReshowDelay(400);
    }

    public static void applyPadding(final JComponent component)
    {
        // Replaces any existing border with an empty 12-pixel margin on every side.
        component.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    }

    /**
     * Same as createHintLabel, with visible text next to the icon.
     */
    public static JLabel createNamedLabel(final Object o, final String label)
    {
        final JLabel hintLabel;
        (hintLabel = createHintLabel(o)).setText(label);
        return hintLabel;
    }

    /**
     * Icon-only label whose tooltip marks the setting as a local preference that is not sent to or
     * stored on the node.
     */
    public static JLabel createHintLabel(final Object o)
    {
        final JLabel label;
        (label = new JLabel(IconLoader.loadIcon(o, "preferences16.gif"))).setToolTipText("This setting is a Portal preference, and is not sent or stored on the node");
        return label;
    }

    public static void applyTitledBorder(final JComponent component, final String s)
    {
        // The titled border is on the outside, with 6 pixels of padding at the top and 12 on the
        // other sides inside it.
        component.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(s), BorderFactory.createEmptyBorder(6, 12, 12, 12)));
    }

    /**
     * Builds a panel with a fixed unavailability message, the user text font and an information
     * icon.
     */
    public static JComponent createInfoPanel(final Object o)
    {
        final DescriptionPanel descriptionPanel;
        (descriptionPanel = new DescriptionPanel()).setText("Some module information currently unavailable.");
        descriptionPanel.setFont(getUserFont());
        descriptionPanel.setIcon(IconLoader.loadIcon(o, "information24.gif"));
        return descriptionPanel;
    }
}
