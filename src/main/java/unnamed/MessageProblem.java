package unnamed;

public final class MessageProblem implements Problem {
    private final String message;

    public MessageProblem(String message) {
        Preconditions.requireNotNull(message);
        this.message = message;
    }

    public final String toString() {
        return message;
    }
}
