package unnamed;

import java.math.BigDecimal;

/**
 * The bridge priority of the spanning tree: 0 to 61440 in steps of 4096, 32768 by default.
 */
public final class BridgePriority {
    public static final BridgePriority DEFAULT = new BridgePriority(32768);
    private static final int STEP = 4096;
    private static final int MAXIMUM = 61440;

    public final int value;

    private BridgePriority(int value) {
        this.value = value;
    }

    public static int validate(int priority) {
        if (priority < 0 || priority > MAXIMUM || priority % STEP != 0) {
            throw new IllegalArgumentException("Bridge priority " + priority + " is not a multiple of " + STEP + " from 0 to " + MAXIMUM);
        }
        return priority;
    }

    public static BigDecimal maximum() {
        return BigDecimal.valueOf(MAXIMUM);
    }

    public static BigDecimal minimum() {
        return BigDecimal.ZERO;
    }

    public static BigDecimal increment() {
        return BigDecimal.valueOf(STEP);
    }
}
