package unnamed;

// Software loading could not go on.
public class SoftwareLoadException extends Exception {
    public SoftwareLoadException(String message) {
        super(message);
    }
}
