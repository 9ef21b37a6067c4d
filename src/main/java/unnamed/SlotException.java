package unnamed;

/**
 * The slots of a terminal could not be had.
 */
public class SlotException extends Exception {
    public SlotException(String message) {
        super(message);
    }
}
