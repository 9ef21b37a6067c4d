package unnamed;

import wmt.common.framework.EventOID;

/**
 * One alarm or event definition of a catalog. The code is the entry's index in the terminal's
 * alarm and event data.
 */
public final class EventEntry {

    public final EventOID eventOid;
    public final String name;
    public final int code;
    public final Severity severity;
    public final UnitComponentType componentType;

    public EventEntry(final EventOID eventOid, final String name, final int code, final Severity severity,
            final UnitComponentType componentType) {
        Preconditions.requireNotNull(eventOid, name, severity);
        this.eventOid = eventOid;
        this.name = name;
        this.code = code;
        this.severity = severity;
        this.componentType = componentType;
    }

    public String toString() {
        return name + " (" + eventOid + ", " + code + ")";
    }
}
