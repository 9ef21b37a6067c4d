/*
 * Supplies HTML summaries and a small chart renderer for RSL statistics of a report period.
 * getRenderer scales a summary's average against its bounds and passes it, with the min and max
 * fractions, to one shared RslRenderer. That renderer turns the values into a band and grid lines
 * in pixel space and paints them. renderHtml and buildHighlightHtml put the highest, lowest and
 * average clamped values into HTML tables through the shared builder.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.text.DecimalFormat;

public final class RslChart extends ReportPeriodBase {
	
	/**
	 * A single renderer is reused, so each getRenderer call reconfigures and returns this same
	 * instance.
	 */
	private final RslRenderer sampleRenderer = new RslRenderer();

	// Draws the RSL band and the grid lines of the chart.
	private final class RslRenderer extends DescribedComponent {
		
		private BoundsRect bounds;
		private LineShape line;
		private BoundsRect band;
	    private Color black;
	    private Color primaryOne;
	    private Color primaryTwo;
	    private Color primaryThree;
	    /**
	     * Fractions of the chart height measured from the bottom: first is the marker line, second
	     * the band's low edge and third its high edge. spacing is the grid step as a fraction of
	     * the height.
	     */
	    private double first;
	    private double second;
	    private double third;
	    private double spacing;

	{
		first = 0.0D;
		second = 0.0D;
		third = 0.0D;
		spacing = 0.0D;
		bounds = new BoundsRect();
		line = new LineShape();
		band = new BoundsRect();
		black = UiTheme.getColor("Black");
		primaryOne = UiTheme.getColor("PrimaryOne");
		primaryTwo = UiTheme.getColor("PrimaryTwo");
		primaryThree = UiTheme.getColor("PrimaryThree");
	}

	public final void setSize(int width, int height)
    {
        // Geometry is recomputed only when the size actually changes.
        if(width != getSize().width || height != getSize().height)
        {
            super.setSize(width, height);
            updateGeometry();
        }
    }

	public final void setRsl(double tgt, double lo, double hi, double mark)
    {
        // Only the band edges are checked; tgt is used as given. Invalid edges set all three
        // values to zero and reset the grid step to 0.25, that is four bands.
        if(lo < 0.0D || lo > 1.0D || hi < 0.0D || hi > 1.0D || lo > hi)
        {
            first = 0.0D;
            second = 0.0D;
            third = 0.0D;
            mark = 0.25D;
        } else
        {
            first = tgt;
            second = lo;
            third = hi;
        }
        spacing = mark;
        updateGeometry();
    }

    private void updateGeometry()
    {
        int maxX = getSize().width;
        int maxY = getSize().height;
        // Two pixels are kept free at the bottom, and fractions map upward. With height 102 the
        // usable height is 100; lo 0.2 gives y 80, hi 0.6 gives y 40, and the band spans y 40 to
        // 80.
        bounds.setRect(0.0D, 0.0D, maxX, maxY - 2);
        int y = (int)(bounds.getHeight() - first * bounds.getHeight());
        int yHi = (int)(bounds.getHeight() - second * bounds.getHeight());
        int yLo = (int)(bounds.getHeight() - third * bounds.getHeight());
        line.setLine(0.0D, y, bounds.getWidth(), y);
        band.setRect(0.0D, yLo, bounds.getWidth(), yHi - yLo);
    }

    public final void paintComponent(Graphics aGraphics)
    {
        Graphics2D g = (Graphics2D)aGraphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setColor(primaryThree);
        // Lines are drawn from the top at each multiple of spacing below 1. With spacing 0.25 and
        // height 100 they fall at y 0, 25, 50 and 75, and the following line closes the bottom
        // edge.
        for(double i = 0.0D; i < 1.0D; i += spacing)
        {
            int y = (int)(i * bounds.getHeight());
            g.drawLine(0, y, (int)bounds.getWidth(), y);
        }

        g.drawLine(0, (int)bounds.getHeight() - 1, (int)bounds.getWidth(), (int)bounds.getHeight() - 1);
        // Rule 3 is SRC_OVER, so the band is blended at 60 percent opacity over the grid and then
        // outlined in black.
        g.setComposite(AlphaComposite.getInstance(3, 0.6F));
        g.setColor(primaryOne);
        g.fill(band);
        g.setColor(black);
        g.draw(band);
        // When the inherited selected flag is set, the whole chart area is tinted at 40 percent
        // opacity.
        if(selected)
        {
            g.setComposite(AlphaComposite.getInstance(3, 0.4F));
            g.setColor(primaryTwo);
            g.fill(bounds);
        }
    }

    public final String describe()
    {
        return "RSL [" + first + " " + second + " " + third + " " + spacing + "]";
    }
}

/**
 * Rows are added only for the "rsl" tag; any other tag gives an empty table. The shared builder is
 * cleared first, so its output holds just this table.
 */
private String buildRslBody(RangeStatistics rx, String tag)
    {
        builder.clear();
        builder.openLeftTable();
        DecimalFormat df = RangeStatistics.getFormatter();
        if(tag.equals("rsl"))
        {
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Highest Value: ", 2), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(df.format(rx.maxClamped), 2)
            });
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Lowest Value : ", 2), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(df.format(rx.minClamped), 2)
            });
            builder.addRow(new String[] {
                HtmlBuilder.cellWithSize("Average Value: ", 2), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(df.format(rx.average), 2)
            });
        }
        builder.closeTable();
        return builder.getHtml();
    }

	public final String renderHtml(String dataName) {
		final RangeStatistics stats = (RangeStatistics) period.getValue(dataName);

		final String statsHtml =
		    (new StringBuffer()).append("<html>")
		    .append(describePeriod())
		    .append(buildRslBody(stats, dataName))
		    .append("</html>")
		    .toString();

		return statsHtml;
	}
	
	public final String buildHighlightHtml()
    {
        // Always uses the "rsl" statistics, with larger cells than renderHtml, and shades the
        // highest and average rows in the Highlight colour.
        RangeStatistics stats = (RangeStatistics)period.getValue("rsl");
        Color highlightColor = UiTheme.getColor("Highlight");
        String statsHtml = "<html>" + describePeriod() + "<tr><td height = 1></td></tr>";
        builder.clear();
        builder.openLeftTable();
        DecimalFormat df = RangeStatistics.getFormatter();
        builder.addColoredRow(new String[] {
            HtmlBuilder.cellWithSize("Highest Value: ", 3), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(df.format(stats.maxClamped), 3)
        }, highlightColor);
        builder.addRow(new String[] {
            HtmlBuilder.cellWithSize("Lowest Value : ", 3), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(df.format(stats.minClamped), 3)
        });
        builder.addColoredRow(new String[] {
            HtmlBuilder.cellWithSize("Average Value: ", 3), HtmlBuilder.spacerCell(15), HtmlBuilder.cellWithSize(df.format(stats.average), 3)
        }, highlightColor);
        builder.closeTable();
        statsHtml = statsHtml + builder.getHtml() + "</html>";
        return statsHtml;
    }

    public final DescribedComponent getRenderer(String tag)
    {
        Summary zs = (Summary)period.getValue(tag);
        // Maps the average into the bounds and sets the grid step to 20 units of the bound range.
        // With bounds -90 to -10 and average -50, tgt is 0.5 and the step is 20 / 80 = 0.25.
        this.sampleRenderer.setRsl((zs.getAverage() - zs.getLowerBound()) / (zs.getUpperBound() - zs.getLowerBound()), zs.getMinFraction(), zs.getMaxFraction(), Math.abs(20D / (zs.getUpperBound() - zs.getLowerBound())));
        this.sampleRenderer.bind(this, tag);
        return sampleRenderer;
    }



    public final DescribedComponent getComponent(String key)
    {
        return getRenderer(key);
    }
}
