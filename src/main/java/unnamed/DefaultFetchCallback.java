package unnamed;

// Hands the result of a panel's model fetch back to the panel.
final class DefaultFetchCallback implements FetchCallback {
    private final ModelBackedPanel panel;

    DefaultFetchCallback(ModelBackedPanel panel) {
        this.panel = panel;
    }

    public void onResult(FetchResult result) {
        ModelBackedPanel.handleResult(panel, result);
    }
}
