package unnamed;

/**
 * The side an auxiliary port loops its data back to.
 */
public final class LoopbackType {
    public static final LoopbackType LINE_FACING = new LoopbackType("Line Facing", 1);
    public static final LoopbackType RADIO_FACING = new LoopbackType("Radio Facing", 2);

    public final String name;
    public final int value;

    private LoopbackType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public static LoopbackType fromValue(int value) {
        if (value == LINE_FACING.value) {
            return LINE_FACING;
        }
        if (value == RADIO_FACING.value) {
            return RADIO_FACING;
        }
        throw new IllegalArgumentException("Loopback type " + value + " not supported");
    }

    public String toString() {
        return name;
    }
}
