package unnamed;

// Which unit of a protected pair a setting or a lock applies to: none, the primary, the secondary
// or both.
public final class SensorMode extends EncodedType {
    public static final SensorMode NONE = new SensorMode("None", 0);
    public static final SensorMode PRIMARY = new SensorMode("Primary", 1);
    public static final SensorMode SECONDARY = new SensorMode("Secondary", 2);
    public static final SensorMode BOTH = new SensorMode("Both", 3);

    private SensorMode(String name, int code) {
        super(name, code);
    }

    public static SensorMode[] allModes() {
        return new SensorMode[] { NONE, PRIMARY, SECONDARY, BOTH };
    }
}
