package unnamed;

/**
 * A request session cannot be opened.
 */
public class SessionException extends Exception {
    public SessionException(String message) {
        super(message);
    }
}
