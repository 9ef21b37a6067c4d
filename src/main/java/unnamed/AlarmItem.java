package unnamed;

import wmt.common.framework.EventOID;

/**
 * One catalog entry in an alarm tree, with the state read from the terminal's alarm bytes.
 */
public final class AlarmItem {
    public final EventEntry entry;
    public boolean state;
    public boolean selected;

    public AlarmItem(EventEntry entry) {
        Preconditions.requireNotNull(entry);
        this.entry = entry;
    }

    // The entry's code is its index in the alarm bytes.
    public int getIndex() {
        return entry.code;
    }

    public EventOID getOid() {
        return entry.eventOid;
    }

    public boolean isActive() {
        return state;
    }

    public String toString() {
        return entry.name;
    }
}
