package unnamed;

// Fetches a panel's models again when its logical model changes.
final class ModelObserverImpl implements Callback2 {
    private final ModelBackedPanel panel;
    // The registry's row set that a change of a unit's model last fetched the models again for.
    private int fetched = -1;

    ModelObserverImpl(ModelBackedPanel panel) {
        this.panel = panel;
    }

    public void onChange(ChangeEvent2 event) {
        // A panel no longer shown fetches nothing: a change told on another thread as it was let go.
        if (!panel.isActive()) {
            return;
        }
        // A change of a unit's model leaves the units and the models loaded for them as they are, or being fetched.
        if (PairEventKind.ENTRY.name().equals(event.name)) {
            int version = ((PairSelectionModel) event.getSource()).getVersion();
            if (ModelBackedPanel.getFetchingModel(panel).isCurrent() || version == fetched) {
                return;
            }
            fetched = version;
        }
        ModelBackedPanel.refresh(panel);
    }
}
