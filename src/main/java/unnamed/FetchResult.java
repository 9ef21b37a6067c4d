package unnamed;

/**
 * The end of a model load: status "Success", "SuccessWithWarning" or "Failure", and its messages.
 */
public final class FetchResult {
    public final String status;
    public final String[] messages;

    public FetchResult(String status, String[] messages) {
        this.status = status;
        this.messages = messages;
    }
}
