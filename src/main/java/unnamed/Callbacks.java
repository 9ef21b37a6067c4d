package unnamed;

/**
 * The physical components a model is built from; the id changes whenever the selection does.
 */
public interface Callbacks extends Observable, Displayable {
    PhysicalComponent[] getSelection();

    int getSelectionId();

    boolean isAvailable();
}
