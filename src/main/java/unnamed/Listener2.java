package unnamed;

/**
 * Callback of a one-shot request: fills the request, then takes its reply or hears of its failure.
 */
public interface Listener2 {
    void prepareRequest(Transaction request);

    void onResult(Transaction reply);

    void onFailure();
}
