package unnamed;

// Handles the sessions a port opens.
public interface PortHandler {
}
