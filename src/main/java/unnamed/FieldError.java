package unnamed;

/**
 * A field whose received value could not be used, with the value kept instead.
 */
public final class FieldError {
    public final String name;
    public final String received;
    public final String used;

    private FieldError(String name, String received, String used) {
        this.name = name;
        this.received = received;
        this.used = used;
    }

    public static FieldError create(String name, String received, String used) {
        return new FieldError(name, received, used);
    }
}
