package unnamed;

// The reader's text of a ChannelException.
public final class ErrorDetail {
    public final String text;

    public ErrorDetail(String text) {
        this.text = text;
    }
}
