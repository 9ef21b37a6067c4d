package unnamed;

// The context of one sensor of a unit: the sensor's name, which picks what the terminal reads for it.
public final class SensorContext extends ViewContext {
    public SensorContext(ViewContext unit, String sensor) {
        super(sensor);
    }
}
