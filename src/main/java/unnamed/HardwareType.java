package unnamed;

/**
 * The function an auxiliary port's hardware is fitted for.
 */
public final class HardwareType {
    // An NMS Aux port carries management traffic and cannot run async.
    public static final HardwareType DATA = new HardwareType("Data");
    public static final HardwareType NMS_AUX = new HardwareType("NMS Aux");

    public final String name;

    private HardwareType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
