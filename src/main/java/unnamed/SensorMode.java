package unnamed;

// Which unit of a protected pair a setting or a lock applies to: none, the primary, the secondary
// or both.
public final class SensorMode extends EncodedType {
    public static final SensorMode NONE = new SensorMode("None", 0);
    public static final SensorMode PRIMARY = new SensorMode("Primary", 1);
    public static final SensorMode SECONDARY = new SensorMode("Secondary", 2);
    public static final SensorMode BOTH = new SensorMode("Both", 3);
    // Whether a sensor of a protected pair shows its primary's reading alone (set) or not (unset).
    public static final SensorMode UNSET = new SensorMode("Unset", 4);
    public static final SensorMode SET = new SensorMode("Set", 5);

    private SensorMode(String name, int code) {
        super(name, code);
    }

    // The modes a lock offers beside its constant one, None.
    public static SensorMode[] allModes() {
        return new SensorMode[] { PRIMARY, SECONDARY, BOTH };
    }
}
