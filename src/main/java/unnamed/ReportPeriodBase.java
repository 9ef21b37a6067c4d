package unnamed;

/**
 * A base class for the mechanism of specifying a period of interest while
 * browsing events for reporting.
 */
public abstract class ReportPeriodBase implements ComponentSet {
    public EventSeries period = null;
    public HtmlBuilder builder = new HtmlBuilder();
    
    /**
     * Sets the period out of which reports will be generated.
     * 
     * @param period The event series which specifies the range to be used
     * when generating reports.
     */
    public final void setPeriod(EventSeries period) {
        Preconditions.requireNotNull(period);
        this.period = period;
    }

    /**
     * Generates html to describe the time period for which
     * reports will be generated.
     * 
     * @return HTML describing the time period.
     */
    public final String describePeriod() {
        // period starts as null, so setPeriod has to run before this.
        Preconditions.requireNotNull(period);
        String periodDescription =
                CountFormatter.describeRange(period.start, period.end);
        // builder is a shared field reused on every call. Clearing it first keeps HTML from an
        // earlier call out of this result.
        builder.clear();
        builder.openLeftTable();
        builder.addRow(
                new String[]{HtmlBuilder.cellWithSize("Period: ", 2), 
                HtmlBuilder.spacerCell(15), 
                HtmlBuilder.cellWithWidth(periodDescription, false, 2, "100%")
                });
        builder.closeTable();
        return builder.getHtml();
    }
}
