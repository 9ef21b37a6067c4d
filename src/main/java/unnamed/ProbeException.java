package unnamed;

/**
 * The user gave no time out.
 */
public final class ProbeException extends Exception {
    public ProbeException(String message) {
        super(message);
    }
}
