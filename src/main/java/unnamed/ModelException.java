package unnamed;

/**
 * A value read from the terminal that the model cannot take.
 */
public class ModelException extends Exception {
    public ModelException(String message) {
        super(message);
    }
}
