package unnamed;

/**
 * Receives the events of a request's DataPacket.
 */
public interface EventHandler {
    void handle(Event event);
}
