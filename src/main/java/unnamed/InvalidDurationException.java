package unnamed;

public class InvalidDurationException extends IllegalArgumentException {
    public InvalidDurationException() {
    }

    public InvalidDurationException(String message) {
        super(message);
    }
}
