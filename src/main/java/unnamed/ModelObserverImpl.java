package unnamed;

// Fetches a panel's models again when its logical model changes.
final class ModelObserverImpl implements Callback2 {
    private final ModelBackedPanel panel;

    ModelObserverImpl(ModelBackedPanel panel) {
        this.panel = panel;
    }

    public void onChange(ChangeEvent2 event) {
        ModelBackedPanel.refresh(panel);
    }
}
