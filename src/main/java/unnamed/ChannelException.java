package unnamed;

// A value read from the terminal that a command cannot use; it names what the command read.
public class ChannelException extends Exception {
    private final ErrorDetail detail;

    public ChannelException(String message, ErrorDetail detail) {
        super(message);
        this.detail = detail;
    }

    public final String describe(String context) {
        return context + ": " + getMessage() + (detail == null ? "" : ". " + detail.text);
    }
}
