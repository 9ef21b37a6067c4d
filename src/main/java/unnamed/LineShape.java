package unnamed;

import java.awt.geom.Line2D;

// A line drawn on a chart.
public class LineShape extends Line2D.Double {
}
