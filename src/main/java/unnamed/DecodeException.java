package unnamed;

/**
 * A value from the terminal could not be decoded; the error names the field and the value kept.
 */
public class DecodeException extends Exception {
    private final FieldError fieldError;

    public DecodeException(String message, FieldError fieldError) {
        super(message);
        this.fieldError = fieldError;
    }

    public FieldError getFieldError() {
        return fieldError;
    }
}
