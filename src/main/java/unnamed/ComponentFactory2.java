package unnamed;

/**
 * The report that draws the cells of a monitor of a performance history, set to the period of a
 * cell: the G.826 counts, the events, the configuration changes, the RSL or the BER; a cell with no
 * period is unavailable.
 */
public final class ComponentFactory2 {
    private ComponentFactory2() {
    }

    public static ComponentSet create(EventSeries period, String monitor) {
        if (period == null) {
            return new MessagePanel();
        }
        ReportPeriodBase report;
        if (monitor.equals("event")) {
            report = new EventSummaryView();
        } else if (monitor.equals("config")) {
            report = new StatusPanel();
        } else if (monitor.equals("rsl")) {
            report = new RslChart();
        } else if (monitor.equals("ber")) {
            report = new BerReportFormatter();
        } else {
            report = new G826Panel();
        }
        report.setPeriod(period);
        return report;
    }
}
