package unnamed;

// Fetches a panel's models again when its logical model changes.
final class ModelObserverImpl implements Callback2 {
    private final ModelBackedPanel panel;

    ModelObserverImpl(ModelBackedPanel panel) {
        this.panel = panel;
    }

    public void onChange(ChangeEvent2 event) {
        // A change of a unit's model leaves the units and the models loaded for them as they are.
        if (PairEventKind.ENTRY.name().equals(event.name) && ModelBackedPanel.getFetchingModel(panel).isCurrent()) {
            return;
        }
        ModelBackedPanel.refresh(panel);
    }
}
