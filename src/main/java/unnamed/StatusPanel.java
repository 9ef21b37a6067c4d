/*
 * Reports change status for a chosen report period: HTML text with counts of configuration and
 * software changes, and a small diamond-shaped indicator component. Data comes from the inherited
 * period store through getValue with a period key. Both HTML methods clear and reuse the shared
 * builder, and selectIndicator reconfigures and returns the one indicator instance for whichever
 * key is asked.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

public final class StatusPanel extends ReportPeriodBase {

    /**
     * One instance is shared by every key; each selectIndicator call resets its flags and binding,
     * so a caller still holding an earlier result sees the new state.
     */
    public DescribedComponent indicator = new DescribedComponent() {
        private BoundsRect bounds = new BoundsRect();
        private GeneralPath outline = new GeneralPath();
        private GeneralPath innerOutline = new GeneralPath();
        private boolean selected = false;
        private boolean highlighted = false;

        private Color fillColor;
        private Color highlightColor;
        private Color borderColor;

        {
            fillColor = UiTheme.getColor("PrimaryOne");
            highlightColor = UiTheme.getColor("PrimaryTwo");
            borderColor = UiTheme.getColor("Black");
        }

        // Rebuilds the shapes only when the size actually changes. For w=50 and h=30:
        // border=max(min(10,6),1)=6, inner=min(44,24)=24, half=12, left=13, top=3. So outline is
        // the left half of a diamond, (25,3),(25,27),(13,15), and innerOutline is the right half,
        // (25,3),(37,15),(25,27).
        public final void setSize(int w, int h) {
            if (w != getSize().width || h != getSize().height) {
                super.setSize(w, h);

                bounds.setRect(0, 0, w, h);

                // The border is a fifth of the smaller side, but at least 1 pixel, so tiny sizes
                // still leave a margin.
                int border = Math.max(Math.min(w / 5, h / 5), 1);

                int inner = Math.min(w - border, h - border);
                int half = inner / 2;

                int left = (w - inner) / 2;
                int top = (h - inner) / 2;

                outline.reset();
                outline.moveTo(left + half, top);
                outline.lineTo(left + half, top + inner);
                outline.lineTo(left, top + half);
                outline.closePath();

                innerOutline.reset();
                innerOutline.moveTo(left + half, top);
                innerOutline.lineTo(left + inner, top + half);
                innerOutline.lineTo(left + half, top + inner);
                innerOutline.closePath();
            }
        }

        // Both flags follow one state, so an active indicator fills both halves of the diamond.
        public final void setActive(boolean state) {
            selected = state;
            highlighted = state;
        }

        public final void paintComponent(Graphics graphics) {
            Graphics2D g2 = (Graphics2D) graphics;

            // Antialiasing is on only while the diamond is drawn and is turned off again
            // afterwards.
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

            if (selected || highlighted) {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setColor(borderColor);
                g2.draw(outline);
                g2.draw(innerOutline);
                if (selected) {
                    g2.setColor(fillColor);
                    g2.fill(outline);
                }
                if (highlighted) {
                    g2.setColor(fillColor);
                    g2.fill(innerOutline);
                }
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            }
            // The inherited selected flag adds a highlight at 40 percent opacity over the whole
            // bounds, on top of the diamond.
            if (super.selected) {
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) 0.4));
                g2.setColor(highlightColor);
                g2.fill(bounds);
            }
        }

        // For an active indicator this returns Configuration [true true].
        public final String describe() {
            return "Configuration " + '[' + selected + " " + highlighted + ']';
        }

    };

    /**
     * Clears the shared builder first, so its output replaces any earlier table. Rows are added
     * only for the periods config and software; any other period yields an empty table. period
     * must not be null, since equals is called on it.
     */
    private String buildStatusHtml(ConfigData data, String period) {
        builder.clear();
        builder.openLeftTable();
        if (period.equals("config") || period.equals("software")) {
            builder.addRow(new String[]{
                    HtmlBuilder.cellWithSize("Configuration Changes Detected : ", 2),
                    HtmlBuilder.spacerCell(15),
                    HtmlBuilder.cellWithSize(Integer.toString(data.getConfigChanges().size()), 2)}
            );
            builder.addRow(new String[]{
                    HtmlBuilder.cellWithSize("Software Changes Detected : ", 2),
                    HtmlBuilder.spacerCell(15),
                    HtmlBuilder.cellWithSize(Integer.toString(data.getSoftwareChanges().size()), 2)});
        }

        builder.closeTable();

        return builder.getHtml();
    }

    /**
     * Wraps the period description and the status table in one html element; the value stored for
     * the period is cast to ConfigData.
     */
    public final String getStatusHtml(String period) {
        ConfigData data = (ConfigData) this.period.getValue(period);
        String result = "<html>"
                + describePeriod()
                + buildStatusHtml(data, period)
                + "</html>";

        return result;
    }

    /**
     * Always reads the config period and uses size 3 cells. The software row is drawn in the
     * theme's Highlight colour, and a one-pixel table row follows the period description.
     */
    public final String getSummaryHtml() {
        ConfigData data = (ConfigData) this.period.getValue("config");
        String header = "<html>"
                + describePeriod()
                + "<tr><td height = 1></td></tr>";
        Color fillColor = UiTheme.getColor("Highlight");

        builder.clear();
        builder.openLeftTable();
        builder.addRow(new String[]{
                HtmlBuilder.cellWithSize("Configuration Changes Detected : ", 3),
                HtmlBuilder.spacerCell(15),
                HtmlBuilder.cellWithSize(Integer.toString(data.getConfigChanges().size()), 3)});

        String[] row = new String[3];

        row[0] = HtmlBuilder.cellWithSize("Software Changes Detected : ", 3);
        row[1] = HtmlBuilder.spacerCell(15);
        row[2] = HtmlBuilder.cellWithSize(Integer.toString(data.getSoftwareChanges().size()), 3);

        builder.addColoredRow(row, fillColor);
        builder.closeTable();

        String result = header + builder.getHtml() + "</html>";

        return result;
    }

    /**
     * Marks the indicator active when the store has entries for the period, then binds it to this
     * panel and period before returning it.
     */
    public final DescribedComponent selectIndicator(String period) {
        PropertyStore store = (PropertyStore) this.period.getValue(period);
        boolean changed = store.hasEntries(period);
        store.hasExtra(period);
        indicator.setActive(changed);
        indicator.bind(this, period);
        return indicator;
    }

    /**
     * Delegates to selectIndicator, using the key as the period.
     */
    public final DescribedComponent getComponent(String key) {
        return selectIndicator(key);
    }
}
