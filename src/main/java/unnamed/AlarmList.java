package unnamed;

import java.util.ArrayList;
import java.util.List;

import wmt.common.framework.EventOID;

/**
 * The event associated with each alarm input and output of a unit, in port order: the event a relay
 * output follows, or the event an input raises. Null where none is associated.
 */
public final class AlarmList extends StatefulTableModel {
    private final List events = new ArrayList();

    public AlarmList(ViewContext context) {
        super(context);
    }

    public void setListCommand(AlarmListCommand command) {
        setHandler(command);
    }

    public void clear() {
        events.clear();
    }

    public void addEvent(EventOID event) {
        events.add(event);
    }

    public int getCount() {
        return events.size();
    }

    public EventOID getEvent(int index) {
        return (EventOID) events.get(index);
    }

    public void setEvent(int index, EventOID event) {
        while (events.size() <= index) {
            events.add(null);
        }
        if (!Preconditions.equalsNullSafe(events.get(index), event)) {
            events.set(index, event);
            notifyChanged(true);
        }
    }
}
