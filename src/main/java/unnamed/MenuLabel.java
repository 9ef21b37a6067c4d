/*
 * Builds a fixed set of menu labels once, in the static initializer. Each label is an optional
 * prefix joined to a title, and the title alone is kept as the subtitle. The constructors are
 * private, so only that initializer creates instances, and toString returns the full label.
 */
package unnamed;

public final class MenuLabel {
    public final String label;
    public final String subtitle;

    private MenuLabel(String title) {
        // An empty prefix makes the label and the subtitle the same text.
        this("", title);
    }

    /**
     * Both parts are passed to Preconditions.requireNotNull before joining; e.g. prefix "Circuits
     * - " and title "Traffic" give label "Circuits - Traffic" and subtitle "Traffic".
     */
    private MenuLabel(String prefix, String title) {
        Preconditions.requireNotNull(prefix, title);
        this.label = (new StringBuffer()).append(prefix).append(title).toString();
        this.subtitle = title;
    }

    /**
     * Returns the prefixed label, not the subtitle, so code that displays toString shows the full
     * text.
     */
    public final String toString() {
        return this.label;
    }

    static {
        // The static finals declared below are assigned here; Java allows assignment before the
        // textual declaration, and since those declarations carry no initializers, the values
        // stay.
        new MenuLabel("Identify Terminal");
        softwareManagement = new MenuLabel("Software Management");
        licensing = new MenuLabel("Licensing");
        asBuiltReport = new MenuLabel("As Built Report");
        information = new MenuLabel("Information");
        new MenuLabel("Layout");
        plugIns = new MenuLabel("Plug-ins");
        circuitsTraffic = new MenuLabel("Circuits - ", "Traffic");
        circuitsAuxiliary = new MenuLabel("Circuits - ", "Auxiliary");
        protection = new MenuLabel("Protection");
        networkingIpAddressing = new MenuLabel("Networking - ", "IP Addressing");
        // Same text as networkingIpAddressing but a separate object, so identity comparisons tell
        // the two apart.
        networkingIpAddressingAlt = new MenuLabel("Networking - ", "IP Addressing");
        networkingStaticRouting = new MenuLabel("Networking - ", "Static Routing");
        new MenuLabel("Networking - ", "DHCP");
        networkingTrapDestinations = new MenuLabel("Networking - ", "Trap Destinations");
        new MenuLabel("NMS Settings");
        dateTime = new MenuLabel("Date/Time");
        alarmActions = new MenuLabel("Alarm Actions");
        new MenuLabel("Events");
        enableSecurity = new MenuLabel("Enable Security");
        security = new MenuLabel("Security");
        systemControls = new MenuLabel("System/Controls");
        parts = new MenuLabel("Parts");
        new MenuLabel("Tests");
        new MenuLabel("Problems");
        eventBrowser = new MenuLabel("Event Browser");
        alarms = new MenuLabel("Alarms");
        systemSummary = new MenuLabel("System Summary");
        performance = new MenuLabel("Performance");
        history = new MenuLabel("History");
        new MenuLabel("History Report");
        aboutEclipsePortal = new MenuLabel("About Eclipse Portal");
        customerSupport = new MenuLabel("Customer Support");
        statusBar = new MenuLabel("Status Bar");
        selectReports = new MenuLabel("Select Reports");
        circuitLoopbacks = new MenuLabel("Circuit Loopbacks");
        // Prefixed labels keep only the part after the prefix as the subtitle, here "Software
        // Reset".
        advancedManagementReset = new MenuLabel("Advanced Management - ", "Software Reset");
        advancedManagementClearEvents = new MenuLabel("Advanced Management - ", "Clear Events and History");
        new MenuLabel("Names");
        preferences = new MenuLabel("Preferences");
    }

    /**
     * Each field is final and must be assigned exactly once in the static block; removing an
     * assignment there is a compile error.
     */
    public static final MenuLabel softwareManagement;
    public static final MenuLabel licensing;
    public static final MenuLabel asBuiltReport;
    public static final MenuLabel information;
    public static final MenuLabel plugIns;
    public static final MenuLabel circuitsTraffic;
    public static final MenuLabel circuitsAuxiliary;
    public static final MenuLabel protection;
    public static final MenuLabel networkingIpAddressing;
    public static final MenuLabel networkingIpAddressingAlt;
    public static final MenuLabel networkingStaticRouting;
    public static final MenuLabel networkingTrapDestinations;
    public static final MenuLabel dateTime;
    public static final MenuLabel alarmActions;
    public static final MenuLabel enableSecurity;
    public static final MenuLabel security;
    public static final MenuLabel systemControls;
    public static final MenuLabel parts;
    public static final MenuLabel eventBrowser;
    public static final MenuLabel alarms;
    public static final MenuLabel systemSummary;
    public static final MenuLabel performance;
    public static final MenuLabel history;
    public static final MenuLabel aboutEclipsePortal;
    public static final MenuLabel customerSupport;
    public static final MenuLabel statusBar;
    public static final MenuLabel selectReports;
    public static final MenuLabel circuitLoopbacks;
    public static final MenuLabel advancedManagementReset;
    public static final MenuLabel advancedManagementClearEvents;
    public static final MenuLabel preferences;
}
