package unnamed;

import java.text.DecimalFormat;

/**
 * A sensor reading: whether one has been received, its value, and the format to show it in.
 */
public interface PowerSensorModel extends SensorReading {
    boolean hasData();

    double getValue();

    DecimalFormat getFormat();
}
