package unnamed;

/**
 * A state asked for before the terminal has reported it.
 */
public class StateException extends Exception {
    public StateException(String message) {
        super(message);
    }
}
