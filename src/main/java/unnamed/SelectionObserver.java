package unnamed;

public interface SelectionObserver {
    void selectionUpdated(Object selected);
}
