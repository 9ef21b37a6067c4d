package unnamed;

import java.awt.Color;

/**
 * Calculates values for a report of BER statistics.
 */
public final class BerReportFormatter extends ReportPeriodBase {


    /**
     * Only the "ber" key produces rows. Any other key gives an empty table. sectionKey must not be
     * null.
     */
    private String buildSection(RangeStats stats, String sectionKey) {

        // The builder field is shared with getSummary. It is cleared first, so the HTML holds only
        // this table.
        builder.clear();
        builder.openLeftTable();

        // Format the value in the provided format.
        StatFormatter format = RangeStats.getFormat();

        if (sectionKey.equals("ber")) {

            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Highest Value: ", 2),
                HtmlBuilder.spacerCell(15),
                HtmlBuilder.cellWithSize(format.format(stats.maximum),2)
            });

            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Lowest Value : ", 2),
                HtmlBuilder.spacerCell(15),
                HtmlBuilder.cellWithSize(format.format(stats.minimum), 2)
            });

            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Average Value: ", 2),
                HtmlBuilder.spacerCell(15),
                HtmlBuilder.cellWithSize(format.format(stats.average), 2)
            });

        }

        builder.closeTable();

        return builder.getHtml();
    }

    /**
     * Returns a multi-line HTML report of the BER statistics.
     * @param sectionKey
     * Specifies the section of the report to generate.
     * @return
     * multi-line HTML report.
     */
    public final String getReport(String sectionKey) {

        // Get the stats in the specified section.
        RangeStats stats = (RangeStats) period.getValue(sectionKey);

        // Create a string representing the report in this section.
        String results = "<html>";
        // The text starts with <html> so that Swing renders it as HTML.
        results += describePeriod();
        results += buildSection(stats, sectionKey);
        results += "</html>";

        return results;
    }

    /**
     * Returns a summary report of the BER statistics.
     * @return
     * HTML summary.
     */
    public final String getSummary() {

        // Get the BER statistics.
        RangeStats stats = (RangeStats) period.getValue("ber");

        // Get the heading color.
        Color color = UiTheme.getColor("Highlight");

        // Describe the period over which the statistics have been collected.
        String periodDescription = "<html>" + describePeriod();
        // This empty row is placed between the period description and the table.
        String endSpacer = "<tr><td height = 1></td></tr>";

        // Build the table.
        builder.clear();
        builder.openLeftTable();

        // Format the statistic in the correct format.
        StatFormatter format = RangeStats.getFormat();

        // Alternate row colors for highlighting.
        builder.addColoredRow(new String[] {
            HtmlBuilder.cellWithSize("Highest Value: ", 3),
            HtmlBuilder.spacerCell(15),
            HtmlBuilder.cellWithSize(format.format(stats.maximum), 3)
        }, color);

        // The middle row is left plain, so the coloured rows alternate with it. The summary uses
        // size 3, where the section report uses 2.
        builder.addRow(new String[] {
            HtmlBuilder.cellWithSize("Lowest Value : ", 3),
            HtmlBuilder.spacerCell(15),
            HtmlBuilder.cellWithSize(format.format(stats.minimum), 3)
        });

        builder.addColoredRow(new String[] {
            HtmlBuilder.cellWithSize("Average Value: ", 3),
            HtmlBuilder.spacerCell(15),
            HtmlBuilder.cellWithSize(format.format(stats.average), 3)
        }, color);

        builder.closeTable();

        // Join the period description, the spacer and the table.
        String summary = periodDescription + endSpacer + builder.getHtml() + "</html>";

        return summary;
    }

    /**
     * Always returns <code>null</code>.
     *
     * @param key the key of the description to return.
     * 
     * @return
     * a generated description or null if the key has no description.
     */
    public final DescribedComponent lookupPanel(String key) {

        // Marks this method as unexpected. With assertions off it returns null.
        assert false;

        return null;
    }

    public final DescribedComponent getComponent(String key) {
        return lookupPanel(key);
    }
}
