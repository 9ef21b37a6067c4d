package unnamed;

/**
 * The clock edge a synchronous auxiliary port samples its data on.
 */
public final class ClockPhase extends EncodedType {
    public static final ClockPhase RISING = new ClockPhase("Rising", 1);
    public static final ClockPhase FALLING = new ClockPhase("Falling", 2);

    private ClockPhase(String name, int code) {
        super(name, code);
    }

    public static ClockPhase fromValue(int code) {
        return (ClockPhase) fromCode(ClockPhase.class, code);
    }
}
