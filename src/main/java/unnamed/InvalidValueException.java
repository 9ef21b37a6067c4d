package unnamed;

public class InvalidValueException extends ChannelException {
    public InvalidValueException(String message, ErrorDetail detail) {
        super(message, detail);
    }
}
