package unnamed;

/**
 * Told the result of loading the models of a panel.
 */
public interface FetchCallback {
    void onResult(FetchResult result);
}
