/*
 * Builds HTML text for one period's counters, such as available, unavailable, errored and severely
 * errored seconds, block errors and their ratios, and keeps a small painted indicator component.
 * render gives the rows for one key and renderSummary a table of all measures. Both wrap
 * describePeriod() around a table assembled in the inherited builder, which is cleared before each
 * use, so two renders must not interleave. updateIndicator reads a store for a key, sets the
 * indicator's state and binds it; getComponent just delegates to it.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

public final class G826Panel extends ReportPeriodBase
{
    public final String render(String period)
    {
        // The same key selects the counters object here and, in buildRow, which rows appear; the
        // stored value must be a TrafficCounters or the cast throws ClassCastException.
        TrafficCounters counters = (TrafficCounters)this.period.getValue(period);
        StringBuffer buffer = new StringBuffer("<html>");
        buffer.append(describePeriod());
        buffer.append(buildRow(counters, period));
        buffer.append("</html>");
        return buffer.toString();
    }

    public final String renderSummary()
    {
        // The summary reads the counters stored under "es", whatever key was rendered before.
        TrafficCounters counters = (TrafficCounters)period.getValue("es");
        StringBuffer buffer = new StringBuffer("<html>");
        buffer.append(describePeriod());
        buffer.append("<tr><td height = 1></td></tr>");
        // builder is shared with buildRow; clearing drops any HTML left from an earlier render
        // before the new table is opened.
        builder.clear();
        builder.openLeftTable();
        // Rows alternate between this theme colour and the default background, starting with the
        // coloured one.
        Color dimmed = UiTheme.getColor("Highlight");
        // Each row is a label, a 15-wide spacer and a value; counts go through formatCount, which
        // adds the CountFormatter form in its own cell.
        builder.addColoredRow(new String[] {
            HtmlBuilder.cellWithSize("Total Seconds: ", 3), HtmlBuilder.spacerCell(15), formatCount(counters.getUsRate(), 3, true)
        }, dimmed);
        builder.addRow(new String[] {
            HtmlBuilder.cellWithSize("Available Seconds (AS): ", 3), HtmlBuilder.spacerCell(15), formatCount(counters.getUsTotal(), 3, true)
        });
        builder.addColoredRow(new String[] {
            HtmlBuilder.cellWithSize("Unavailable Seconds (US): ", 3), HtmlBuilder.spacerCell(15), formatCount(counters.getUsCount(), 3, true)
        }, dimmed);
        builder.addRow(new String[] {
            HtmlBuilder.cellWithSize("Frame-loss Seconds: ", 3), HtmlBuilder.spacerCell(15), formatCount(counters.bytesA, 3, true)
        });
        builder.addColoredRow(new String[] {
            HtmlBuilder.cellWithSize("Errored Seconds (ES): ", 3), HtmlBuilder.spacerCell(15), formatCount(counters.getEsCount(), 3, true)
        }, dimmed);
        builder.addRow(new String[] {
            HtmlBuilder.cellWithSize("Severely Errored Seconds (SES): ", 3), HtmlBuilder.spacerCell(15), formatCount(counters.getSesCount(), 3, true)
        });
        // Block counts are shown raw in a single cell, without the bracketed form formatCount
        // adds.
        builder.addColoredRow(new String[] {
            HtmlBuilder.cellWithSize("Errored Blocks: ", 3), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(Long.toString(counters.getFlsCount()), 3)
        }, dimmed);
        builder.addRow(new String[] {
            HtmlBuilder.cellWithSize("Background Block Errors: ", 3), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(Long.toString(counters.getFlsTotal()), 3)
        });
        // Ratios use the counters' own formatters: getFormatter for ESR and SESR,
        // getPercentFormatter for BBER.
        builder.addColoredRow(new String[] {
            HtmlBuilder.cellWithSize("Errored Seconds Ratio (ESR): ", 3), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(counters.getFormatter().format(counters.getEsRate()), 3)
        }, dimmed);
        builder.addRow(new String[] {
            HtmlBuilder.cellWithSize("Severely Errored Seconds Ratio (SESR): ", 3), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(counters.getFormatter().format(counters.getSesRate()), 3)
        });
        builder.addColoredRow(new String[] {
            HtmlBuilder.cellWithSize("Background Block Errors Ratio (BBER): ", 3), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(counters.getPercentFormatter().format(counters.getFlsRate()), 3)
        }, dimmed);
        builder.closeTable();
        // getHtml is read only after closeTable, so the appended markup includes the closed table.
        buffer.append(builder.getHtml());
        buffer.append("</html>");
        return buffer.toString();
    }

    public final DescribedComponent updateIndicator(String source)
    {
        PropertyStore store = (PropertyStore)period.getValue(source);
        // The indicator is active when the store reports entries for the same key it was looked up
        // by; the value under that key must be a PropertyStore.
        boolean active = store.hasEntries(source);
        store.hasExtra(source);
        indicator.setActive(active);
        // The same indicator object is returned on every call, re-bound to this panel and key, so
        // a reference kept from an earlier key shows the newest state.
        indicator.bind(this, source);
        return indicator;
    }

    /**
     * Renders a count as the plain number followed by CountFormatter's form in parentheses. For
     * the summary the two go in separate cells divided by a 10-wide spacer; otherwise they share
     * one cell separated by three non-breaking spaces, e.g. 5 becomes "5&nbsp;&nbsp;&nbsp;(" plus
     * CountFormatter.format(5) plus ")".
     */
    private static String formatCount(long count, int fontSize, boolean forSummary)
    {
        String result;
        if(forSummary) {
            result = HtmlBuilder.cellWithSize(Long.toString(count), fontSize);
            result = (new StringBuffer(String.valueOf(String.valueOf(result)))).append(HtmlBuilder.spacerCell(10)).toString();
            String formatted = (new StringBuffer("(")).append(CountFormatter.format(count)).append(")").toString();
            result = (new StringBuffer(String.valueOf(String.valueOf(result)))).append(HtmlBuilder.cellWithSize(formatted, fontSize)).toString();
        } else {
            StringBuffer buffer = new StringBuffer(Long.toString(count));
            buffer.append("&nbsp;&nbsp;&nbsp;");
            buffer.append("(");
            buffer.append(CountFormatter.format(count));
            buffer.append(")");
            result = HtmlBuilder.cellWithSize(buffer.toString(), fontSize);
        }
        return result;
    }

    /**
     * The parameter period shadows the inherited period field and is only the key here. Keys as,
     * us, eb and fls give one row; es/esr, ses/sesr and bbe/bber give a count row and its ratio
     * row. Any other key yields a table opened and closed with no rows. Font size is 2, smaller
     * than the summary's 3.
     */
    private String buildRow(TrafficCounters counters, String period)
    {
        builder.clear();
        builder.openLeftTable();
        if(period.equals("as"))
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Available Seconds (AS): ", 2), HtmlBuilder.spacerCell(15), formatCount(counters.getUsTotal(), 2, false)
            });
        else
        if(period.equals("us"))
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Unavailable Seconds (US): ", 2), HtmlBuilder.spacerCell(15), formatCount(counters.getUsCount(), 2, false)
            });
        else
        if(period.equals("eb"))
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Errored Blocks: ", 2), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(Long.toString(counters.getFlsCount()), 2)
            });
        else
        if(period.equals("es") || period.equals("esr"))
        {
            // A count key and its ratio key share this branch, so either one shows both rows.
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Errored Seconds (ES): ", 2), HtmlBuilder.spacerCell(15), formatCount(counters.getEsCount(), 2, false)
            });
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Errored Seconds Ratio (ESR): ", 2), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(counters.getFormatter().format(counters.getEsRate()), 2)
            });
        } else
        if(period.equals("ses") || period.equals("sesr"))
        {
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Severely Errored Seconds (SES): ", 2), HtmlBuilder.spacerCell(15), formatCount(counters.getSesCount(), 2, false)
            });
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Severely Errored Seconds Ratio (SESR): ", 2), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(counters.getFormatter().format(counters.getSesRate()), 2)
            });
        } else
        if(period.equals("bbe") || period.equals("bber"))
        {
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Background Block Errors: ", 2), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(Long.toString(counters.getFlsTotal()), 2)
            });
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Background Blocks Errors Ratio (BBER): ", 2), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(counters.getPercentFormatter().format(counters.getFlsRate()), 2)
            });
        } else
        if(period.equals("fls"))
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Frame-loss Seconds: ", 2), HtmlBuilder.spacerCell(15), formatCount(counters.bytesA, 2, false)
            });
        builder.closeTable();
        return builder.getHtml();
    }

    /**
     * Anonymous component painted as a rectangle filled in the error colour while active, with a
     * translucent layer in activeColor when selected is true.
     */
    public DescribedComponent indicator = new DescribedComponent() {

        public final void setSize(int width, int height)
        {
            // Resizes only on an actual change and keeps outline equal to the new bounds, so the
            // fill covers the whole component.
            if(width != getSize().width || height != getSize().height)
            {
                super.setSize(width, height);
                outline.setRect(0.0D, 0.0D, width, height);
            }
        }

        public final void setActive(boolean value)
        {
            // The two flags are written together here and nowhere else after the initializer, so
            // pending always equals active.
            active = value;
            pending = value;
        }

        public final void paintComponent(Graphics g)
        {
            Graphics2D g2 = (Graphics2D)g;
            // Antialiasing is switched on only for the error fill and back off after it.
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            if(active || pending)
            {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(errorColor);
                g2.fill(outline);
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            }
            if(selected)
            {
                // Rule 3 is AlphaComposite.SRC_OVER; at 0.4 alpha the error fill shows through the
                // selection layer.
                g2.setComposite(AlphaComposite.getInstance(3, 0.4F));
                g2.setColor(activeColor);
                g2.fill(outline);
            }
        }

        public final String describe()
        {
            StringBuffer buffer = new StringBuffer("G826 [");
            buffer.append(active);
            buffer.append(" ");
            buffer.append(pending);
            buffer.append("]");
            return buffer.toString();
        }

        private BoundsRect outline = new BoundsRect();
        private boolean active;
        private boolean pending;
        private Color activeColor;
        private final Color errorColor;

        {
            new GeneralPath();
            new GeneralPath();
            active = false;
            pending = false;
            UiTheme.getColor("PrimaryOne");
            activeColor = UiTheme.getColor("PrimaryTwo");
            UiTheme.getColor("Black");
            // errorColor is final, so the theme's Error entry is read once, when the indicator is
            // created.
            errorColor = UiTheme.getColor("Error");
        }
    };


    public final DescribedComponent getComponent(String key)
    {
        // Fetching the component also refreshes its active state for the key, because it goes
        // through updateIndicator.
        return updateIndicator(key);
    }
}
