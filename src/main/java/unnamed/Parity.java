package unnamed;

/**
 * The parity of an asynchronous auxiliary port.
 */
public final class Parity extends EncodedType {
    public static final Parity NONE = new Parity("None", 1);
    public static final Parity ODD = new Parity("Odd", 2);
    public static final Parity EVEN = new Parity("Even", 3);

    private Parity(String name, int code) {
        super(name, code);
    }

    public static Parity fromValue(int code) {
        return (Parity) fromCode(Parity.class, code);
    }
}
