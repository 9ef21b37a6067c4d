package unnamed;

import java.awt.Color;
import java.util.List;

/**
 * One line of a throughput chart: its samples, the value at the top of the scale and its look.
 */
public interface ChartSeries {
    String getUnitLabel();

    double getMaxValue();

    int getIndex();

    List getValues();

    boolean isEnabled();

    Color getColor();
}
