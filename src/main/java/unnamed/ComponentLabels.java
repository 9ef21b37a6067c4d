/*
 * Turns a unit component type and a poll into a short label, and maps each known type to a fixed
 * human-readable description. formatLabel combines the type's name with the poll's unit number,
 * and isUnitless decides whether that number is appended.
 */
package unnamed;

public final class ComponentLabels
    implements LabelProvider
{

    public ComponentLabels()
    {
    }

    public final String formatLabel(UnitComponentType type, Poll poll)
    {
        Preconditions.requireNotNull(type, poll);
        // With no component type the label is only the unit number; for example, unit 4 gives "4".
        if (type == UnitComponentType.NONE)
            return Integer.toString(poll.unitNumber);
        String s = type.name;
        // The number is appended for every type except NCC, and except FAN when the poll's
        // terminal is OUTDOOR_SMALL; a FAN on any other terminal with unit 2 gives the type name,
        // a space, then "2".
        if (isUnitless(type, poll))
            s = (new StringBuffer()).append(s).append(" ").append(Integer.toString(poll.unitNumber)).toString();
        return s;
    }

    private static boolean isUnitless(UnitComponentType type, Poll poll)
    {
        boolean result = false;
        if (type == UnitComponentType.NCC)
            result = true;
        else if (type == UnitComponentType.FAN)
            result = poll.terminalType == TerminalType.OUTDOOR_SMALL;
        // result marks the cases that get no number, so formatLabel tests its negation.
        return !result;
    }

    public final String getDescription(UnitComponentType type)
    {
        String s = null;
        if (type == UnitComponentType.DAC)
            s = "Data Access Card (DAC) plug-in";
        else if (type == UnitComponentType.DAC_ES || type == UnitComponentType.DAC_GE)
            s = "Ethernet Data Access Card (DAC) plug-in";
        else if (type == UnitComponentType.DAC_155OM)
            s = "STM-Multiplexer Data Access Card (DAC 155oM) plug-in";
        else if (type == UnitComponentType.RAC)
            s = "Radio Access Card (RAC) plug-in";
        else if (type == UnitComponentType.ODU)
            s = "Outdoor Unit (ODU)";
        else if (type == UnitComponentType.LINK)
            s = "Link";
        else if (type == UnitComponentType.RING)
            s = "Ring";
        else if (type == UnitComponentType.multiplexedTributary)
            s = "Data Link";
        else if (type == UnitComponentType.NPC)
            s = "Node Protection Card (NPC) plug-in";
        else if (type == UnitComponentType.NCC)
            s = "Node Controller Card (NCC)";
        else if (type == UnitComponentType.FAN)
            s = "Fan Card (FAN) plug-in";
        else if (type == UnitComponentType.AUX)
            s = "Auxiliary Card (AUX) plug-in";
        else
        if (!assertionsDisabled)
            throw new AssertionError();
        // An unlisted type throws AssertionError only when assertions are enabled; otherwise s
        // stays null and null is returned.
        return s;
    }

    private static Class classForName(String class1)
    {
        try
        {
            return Class.forName(class1);
        }
        catch (ClassNotFoundException ex)
        {
            // A missing class surfaces as NoClassDefFoundError, an Error, carrying the
            // ClassNotFoundException as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    /**
     * True when assertions are disabled for this class; the class object is cached in ownClass on
     * first use.
     */
    public static final boolean assertionsDisabled = !(ComponentLabels.ownClass == null ? (ComponentLabels.ownClass = ComponentLabels.class) : ComponentLabels.ownClass).desiredAssertionStatus();
    public static Class ownClass;

}
