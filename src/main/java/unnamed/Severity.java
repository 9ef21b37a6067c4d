package unnamed;

import java.awt.Color;

/**
 * Severity of an alarm or event, and the matching style of a status cell. The constants are
 * created from least to most severe, so compareTo ranks them.
 */
public final class Severity extends IconItem implements Comparable {

    public static final Severity UNDEFINED = new Severity("Undefined", "led_panel_off.gif", "Status not known", new Color(128, 128, 128));
    public static final Severity NOT_AVAILABLE = new Severity("Not available", "led_panel_off.gif", "Not available", new Color(192, 192, 192));
    public static final Severity DEFAULT = new Severity("Default", "led_panel_off.gif", "No status", new Color(245, 245, 245));
    public static final Severity INITIAL = new Severity("Initial", "led_panel_off.gif", "Waiting for status", new Color(245, 245, 245));
    public static final Severity NORMAL = new Severity("Normal", "led_panel_off.gif", "Normal", new Color(245, 245, 255));
    public static final Severity NONE = new Severity("None", "led_panel_green.gif", "No alarm", new Color(0, 255, 0));
    public static final Severity CATEGORY = new Severity("Category", "led_panel_off.gif", "Group of alarms or events", Color.WHITE);
    public static final Severity GROUP = new Severity("Group", "led_panel_off.gif", "Group of alarms or events", Color.WHITE);
    public static final Severity EVENT = new Severity("Event", "led_panel_coolblue.gif", "Event", Color.WHITE);
    public static final Severity INFO = new Severity("Info", "led_panel_coolblue.gif", "Information", Color.WHITE);
    public static final Severity INFORMATIONAL = new Severity("Informational", "led_panel_coolblue.gif", "Information", Color.WHITE);
    public static final Severity WARNING = new Severity("Warning", "warning14.gif", "Warning", new Color(0, 255, 255));
    public static final Severity MINOR = new Severity("Minor", "warning14.gif", "Minor alarm", new Color(255, 255, 0));
    public static final Severity MAJOR = new Severity("Major", "led_panel_orange.gif", "Major alarm", new Color(255, 165, 0));
    public static final Severity FAULT = new Severity("Fault", "led_panel_orange.gif", "Fault", new Color(255, 165, 0));
    public static final Severity UNEXPECTED = new Severity("Unexpected", "led_panel_orange.gif", "Unexpected unit", new Color(255, 102, 0));
    public static final Severity ERROR = new Severity("Error", "led_panel_red.gif", "Error", new Color(204, 0, 0));
    public static final Severity CRITICAL = new Severity("Critical", "led_panel_red.gif", "Critical alarm", new Color(255, 0, 0));

    /** Background of a cell shown with this severity. */
    public final Color color;

    private Severity(final String name, final String iconPath, final String description, final Color color) {
        super(name, iconPath, description);
        this.color = color;
    }

    public final IconItem[] getChildren() {
        return new IconItem[] { UNDEFINED, NOT_AVAILABLE, DEFAULT, INITIAL, NORMAL, NONE, CATEGORY, GROUP, EVENT, INFO,
                INFORMATIONAL, WARNING, MINOR, MAJOR, FAULT, UNEXPECTED, ERROR, CRITICAL };
    }

    // Ranked in the order of getChildren: the later, the more severe.
    public final int compareTo(Object other) {
        java.util.List all = java.util.Arrays.asList(getChildren());
        return all.indexOf(this) - all.indexOf(other);
    }
}
