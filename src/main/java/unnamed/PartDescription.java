/*
 * An immutable description of a replaceable unit: its module type, part number, serial number,
 * time in service in seconds, and a free-text description. renderTo writes the unit as one HTML
 * table cell. It uses a full layout with part number, serial number and a formatted duration, or a
 * short "Plug-in not available." layout when the part number is the placeholder "----". Instances
 * sort by module type only.
 */
package unnamed;

import javax.swing.ImageIcon;

/**
 * Description of a replaceable unit (immutable).
 */
public final class PartDescription implements Comparable
{
	////////////////////////////////////////////////////////////
	// states
	////////////////////////////////////////////////////////////
	/**
	 * Module.
	 */
    private final UnitComponentType module;

	/**
	 * Part number.
	 */
    private final String partNumber;

	/**
	 * Serial number.
	 */
    private final String serialNumber;

	/**
	 * Time in service in seconds.
	 */
    private final long timeInService;

	/**
	 * Human-readable description of this module.
	 */
    public final String description;

    //////////////////////////////////////////////////////////////////////////
    // construction
    //////////////////////////////////////////////////////////////////////////

    /**
     * Creates a {@link PartDescription}.
     */
    public PartDescription(final String description, final String partNumber, final String serialNumber, final long timeInService, final UnitComponentType module)
    {
        // check pre-conditions
        this.description = description;
        // The description is assigned before this check and is not validated, so it may be null.
        // The other three values must not be null.
        Preconditions.requireNotNull(partNumber, serialNumber, module);
        // Zero is accepted and renders as "0 hours". Any negative value throws.
        if (timeInService < 0) { throw new IllegalArgumentException(); }

        // initialize state
        this.partNumber = partNumber;
        this.serialNumber = serialNumber;
        this.timeInService = timeInService;
        this.module = module;
    }

    //////////////////////////////////////////////////////////////////////////
    // public interface
    //////////////////////////////////////////////////////////////////////////

    private static String formatDuration(final long timeInService)
    {
        // deconstruct timeInService
        String res = "";
        // Uses 365-day years with no leap days. Minutes and seconds are dropped by integer
        // division.
        final long years = timeInService / 365L / 24L / 3600L;
        // Example: 31,626,000 s gives 1 year (31,536,000 s) with 90,000 s left over, which is 1
        // day of 86,400 s plus 3,600 s, which is 1 hour. The result is "1 year, 1 day, 1 hour".
        final long days = (timeInService - (years * 365L * 24L * 3600L)) / 24L / 3600L;
        final long hours = (timeInService - (years * 365L * 24L * 3600L) - (days * 24L * 3600L)) / 3600L;
        String f_years = "";
        // Zero years yields an empty string, so the year part is left out.
        if (years > 1) { f_years = new StringBuffer().append(years).append(" years").toString(); }
        else if (years == 1) { f_years = new StringBuffer().append(years).append(" year").toString(); }
        String f_days = "";
        // Zero days is shown as "0 days" only when there is at least one year, so 7,200 s gives
        // just "2 hours".
        if (days > 1) { f_days = new StringBuffer().append(days).append(" days").toString(); }
        else if (days == 1) { f_days = new StringBuffer().append(days).append(" day").toString(); }
        else if (years != 0) { f_days = "0 days"; }
        String f_hours = "";
        // The hour part is always produced, including "0 hours", so the result is never empty.
        if (hours > 1) { f_hours = new StringBuffer().append(hours).append(" hours").toString(); }
        else if (hours == 1) { f_hours = new StringBuffer().append(hours).append(" hour").toString(); }
        else if (hours == 0) { f_hours = new StringBuffer().append(hours).append(" hours").toString(); }
        // Each non-empty leading part is followed by ", ". Because the hours always come last, the
        // result never ends in a trailing separator.
        if (!f_years.equals("")) { res = new StringBuffer().append(res).append(f_years).append(", ").toString(); }
        if (!f_days.equals("")) { res = new StringBuffer().append(res).append(f_days).append(", ").toString(); }
        res = new StringBuffer().append(res).append(f_hours).toString();
        return res;
    }
    
	public final void renderTo(final HtmlBuilder row)
    {
        final StringBuffer buffer;
        final String value;
        // The exact string "----" marks a missing unit and selects the short layout.
        if (!partNumber.equals("----"))
        {
            buffer = new StringBuffer()
					.append("<table align=\"left\" cellpadding=\"0\" cellspacing=\"0\"><tr align=\"left\"><td colspan=\"1\" nowrap=\"nowrap\"><img valign=\"bottom\" src=\"")
					.append(((ImageIcon) module.icon).getDescription()).append("\"></td>")
					.append("<td>&nbsp</td><td colspan=\"3\" valign=\"top\" nowrap=\"nowrap\"><font face=\"sans-serif\" size=\"5\"><b>")
					.append(module.name).append("</b></font></td><td>&nbsp</td>").append("</tr>").append("<tr align =\"left\">")
					.append("<td colspan=\"1\" nowrap=\"nowrap\" valign=\"middle\"><font face=\"sans-serif\" size=\"3\">&nbsp</font></td>")
					.append("<td>&nbsp</td><td colspan=\"1\" nowrap=\"nowrap\" valign=\"middle\"><font face=\"sans-serif\" size=\"3\">&nbsp ")
					.append("Part Number:").append("</font></td>")
					.append("<td width=\"30px\">&nbsp</td><td colspan=\"1\" nowrap=\"nowrap\" valign=\"middle\"><font face=\"sans-serif\" size=\"3\">")
					.append(partNumber).append("</font></td>").append("</tr>").append("<tr align =\"left\">")
					.append("<td colspan=\"1\" nowrap=\"nowrap\" valign=\"middle\"><font face=\"sans-serif\" size=\"3\">&nbsp</font></td>")
					.append("<td>&nbsp</td><td colspan=\"1\" nowrap=\"nowrap\" valign=\"middle\"><font face=\"sans-serif\" size=\"3\">&nbsp ")
					.append("Serial Number:").append("</font></td>")
					.append("<td width=\"30px\">&nbsp</td><td colspan=\"1\" nowrap=\"nowrap\" valign=\"middle\"><font face=\"sans-serif\" size=\"3\">")
					.append(serialNumber).append("</font></td>").append("</tr>").append("<tr align =\"left\">")
					.append("<td colspan=\"1\" nowrap=\"nowrap\" valign=\"middle\"><font face=\"sans-serif\" size=\"3\">&nbsp</font></td>")
					.append("<td>&nbsp</td><td colspan=\"1\" nowrap=\"nowrap\" valign=\"middle\"><font face=\"sans-serif\" size=\"3\">&nbsp ")
					.append("Time in service:").append("</font></td>")
					.append("<td width=\"30px\">&nbsp</td><td colspan=\"1\" nowrap=\"nowrap\" valign=\"middle\"><font face=\"sans-serif\" size=\"3\">");
            value = formatDuration(timeInService);
        }
        else
        {
            buffer = new StringBuffer()
					.append("<table align=\"left\" cellpadding=\"0\" cellspacing=\"0\"><tr align=\"left\"><td colspan=\"1\" nowrap=\"nowrap\"><img valign=\"bottom\" src=\"")
					.append(((ImageIcon) module.icon).getDescription()).append("\"></td>")
					.append("<td>&nbsp</td><td colspan=\"3\" valign=\"top\" nowrap=\"nowrap\"><font face=\"sans-serif\" size=\"5\"><b>")
					.append(module.name).append("</b></font></td><td>&nbsp</td>").append("</tr>").append("<tr align =\"left\">")
					.append("<td colspan=\"1\" nowrap=\"nowrap\" valign=\"middle\"><font face=\"sans-serif\" size=\"3\">&nbsp</font></td>")
					.append("<td>&nbsp</td><td colspan=\"1\" nowrap=\"nowrap\" valign=\"middle\"><font face=\"sans-serif\" size=\"3\">&nbsp ");
            value = "Plug-in not available.";
        }
        final String s = buffer.append(value).append("</font></td>").append("</tr>").append("</table>").toString();
        // The whole table goes into a single cell of the builder's row.
        row.addCells(
			new String[]{ s }
		);
    }

    //////////////////////////////////////////////////////////////////////////////
    // implementing Object
    //////////////////////////////////////////////////////////////////////////////

    public final String toString()
    {
        // Leaves out the time in service.
        return new StringBuffer().append("PartDescription[")
				.append(module).append(", ").append(description).append(", ").append(partNumber).append(", ").append(serialNumber).append("]")
				.toString();
    }

    //////////////////////////////////////////////////////////////////////////////
    // implementing Comparable
    //////////////////////////////////////////////////////////////////////////////

    public final int compareTo(Object o) {
        // Orders by module type alone, so two units of the same type compare as equal. Any object
        // that is not a PartDescription ranks below this one.
        return o instanceof PartDescription ? this.module.compareTo(((PartDescription)o).module) : 1;
    }

}
