package unnamed;

public class MissingDataException extends ChannelException {
    public MissingDataException(String message, ErrorDetail detail) {
        super(message, detail);
    }
}
