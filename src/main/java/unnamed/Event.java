package unnamed;

import java.util.EventObject;

/**
 * Sent by a DataPacket to its handlers when a reply has been read; code 0 means read without error.
 */
public final class Event extends EventObject {
    public final int status;
    public final int type;
    public final int errorCode;

    public Event(DataPacket source, int code) {
        super(source);
        status = code;
        type = code;
        errorCode = code;
    }

    /** Takes the oldest reply queued on the source packet, or null when none is left. */
    public Transaction getTransaction() {
        return ((DataPacket) getSource()).pollPending();
    }
}
