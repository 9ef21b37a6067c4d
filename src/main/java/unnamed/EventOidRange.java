package unnamed;

import wmt.common.framework.EventOID;

/**
 * The alarm and event OIDs that belong to one kind of unit, relative to the terminal's event tree:
 * for example alarms "1.3" to "1.3.999" and events "2.3" to "2.3.999".
 */
public final class EventOidRange {

    public final EventOID alarmFirst;
    public final EventOID alarmLast;
    public final EventOID eventFirst;
    public final EventOID eventLast;

    public EventOidRange(final String alarmFirst, final String alarmLast, final String eventFirst, final String eventLast) {
        this.alarmFirst = new EventOID(alarmFirst);
        this.alarmLast = new EventOID(alarmLast);
        this.eventFirst = new EventOID(eventFirst);
        this.eventLast = new EventOID(eventLast);
    }

    public String toString() {
        return "alarms " + alarmFirst + "-" + alarmLast + ", events " + eventFirst + "-" + eventLast;
    }
}
