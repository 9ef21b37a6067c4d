package unnamed;

/**
 * A value read from the terminal that the model cannot take.
 */
public class ModelException extends InvalidValueException {
    public ModelException(String message) {
        super(message, null);
    }
}
