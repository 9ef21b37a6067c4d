/*
 * Holds alarm entries in an insertion-ordered list plus two maps, one keyed by OID and one by
 * boxed Integer code, so every entry can be reached three ways. addAlarm writes to all three
 * structures and rejects an entry whose OID or code is already present. clearAll empties all three
 * and fires a change. When an AlarmMonitor is given, the ready flag follows that monitor from
 * onStart on, and isDirty and isActive report false until the flag is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import wmt.common.framework.EventOID;

/**
 * Registry of alarm entries, looked up by OID or by code.
 */
public final class AlarmRegistry extends StatefulTableModel implements Monitor, PacketSource {
    private final List entries = new ArrayList();
    private final List catalogs = new ArrayList();
    private final Map byOid = new HashMap();
    private final Map byCode = new HashMap();
    private AlarmMonitor monitor;
    /**
     * Starts true only when no monitor is given; with a monitor it stays false until onStart finds
     * monitor.isReady() true.
     */
    private boolean ready;

    public AlarmRegistry(final AlarmMonitor monitor, final ViewContext context) {
        super(context);

        this.monitor = monitor;
        this.initialize();

        if (monitor != null) {
            this.addDependency(monitor);
        } else {
            this.ready = true;
        }
    }

    /**
     * A null OID throws NullPointerException, but an unknown OID returns null, as an unknown code
     * does in findByCode.
     */
    public final EventEntry findByOid(final EventOID eventOid) {
        if (eventOid == null) {
            throw new NullPointerException();
        }

        final EventEntry event = (EventEntry) this.byOid.get(eventOid);
        return (event);
    }

    public final EventEntry findByCode(final int alarmCode) {
        // The boxed key matches the key stored by addAlarm because Integer equality is by value,
        // not by identity.
        return (EventEntry) this.byCode.get(new Integer(alarmCode));
    }

    public final EventEntry[] getAlarms() {
        final EventEntry[] ret = new EventEntry[this.entries.size()];
        this.entries.toArray(ret);

        return (ret);
    }

    // The catalog that filled the registry is kept with it.
    public final void addCatalog(final RestartableModule catalog) {
        Preconditions.requireNotNull(catalog);
        synchronized (this.catalogs) {
            this.catalogs.add(catalog);
        }
    }

    public final void clearAll() {
        this.entries.clear();
        this.byOid.clear();
        this.byCode.clear();

        this.fireChanged();
    }

    public final void onStart() {
        super.onStart();

        // This is re-read at every start, so a monitor that was not ready at construction can make
        // the registry ready later, while a null monitor keeps it ready.
        this.ready = (this.monitor == null) || this.monitor.isReady();
    }

    public final void addAlarm(final EventEntry event) {
        if (event == null) {
            throw new NullPointerException();
        }

        // Either clash rejects the entry before the list or maps are touched, which keeps the
        // three structures consistent; the message gives the entry's name and which of the two
        // checks hit.
        if (this.byOid.containsKey(event.eventOid) || this.byCode.containsKey(new Integer(event.code))) {
            throw new IllegalArgumentException(event.name + " " + this.byOid.containsKey(event.eventOid) + " " + this.byCode.containsKey(new Integer(event.code)));
        } else {
            this.entries.add(event);
            this.byOid.put(event.eventOid, event);
            this.byCode.put(new Integer(event.code), event);
        }
    }

    public final AlarmPacket toPacket() {
        final AlarmPacket ret = new AlarmPacket();
        for (ListIterator it = this.entries.listIterator(); it.hasNext();) {
            final EventEntry entry = (EventEntry) it.next();

            assert entry != null;

            ret.add(new AlarmItem(entry));
        }

        return (ret);
    }

    public final void onStop() {
    }

    public final boolean isDirty() {
        // The override only narrows: an entry set the superclass calls dirty or active is reported
        // as such only once ready is true.
        return super.isDirty() && this.ready;
    }

    public final boolean isActive() {
        return super.isActive() && this.ready;
    }

}
