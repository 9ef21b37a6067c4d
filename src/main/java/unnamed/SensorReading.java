package unnamed;

// The value of the sensor (RSL, Tx power, fade margin, temperature, supply) metric of a radio link.
public interface SensorReading {
    double getValue();
}
