package unnamed;

import java.awt.geom.Rectangle2D;

public class BoundsRect extends Rectangle2D.Double {
}
