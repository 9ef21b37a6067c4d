package unnamed;

/**
 * A screen whose models are loaded while it is shown; the observer hears the progress of the load.
 */
public interface OwnerComponent {
    String getName();

    void subscribe(Observer observer);
}
