/*
 * Indexes the alarms of a Monitor that pass an EventFilter, by event OID and by numeric code, and
 * keeps them in source order. Each refresh clears and rebuilds every index from source.getAlarms()
 * before the base refresh runs. Readiness requires the registry, the filter and the source all to
 * be ready.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import wmt.common.framework.EventOID;

public final class ObjectRegistry extends AbstractItem implements ObjectLookup {

  private Monitor source = null;
  private EventFilter filter = null;
  private final List pending = new ArrayList();
  private final List objects = new ArrayList();
  private final Map byOid = new HashMap();
  private final Map byNumber = new HashMap();

  public ObjectRegistry(Monitor source, EventFilter filter, ViewContext ls) {
    super(ls);
    Preconditions.requireNotNull(source, filter);
    this.source = source;
    this.filter = filter;
    initialize();
    addDependency(this.source);
    addDependency(this.filter);
  }

  public final void refresh() {
    indexObjects();
    super.refresh();
  }

  private void indexObjects() {
    clearIndexes();
    EventEntry[] events = source.getAlarms();
    for (int i = 0; i < events.length; ++i) {

      // Duplicates are checked only against events already accepted, since only those enter the
      // maps; a repeated OID or code throws with the event name and which key clashed, leaving the
      // indexes partly filled.
      if (byOid.containsKey(events[i].eventOid) || byNumber.containsKey(new Integer(events[i].code))) {
        throw new IllegalArgumentException(new StringBuffer().append(events[i].name).append(" ").append(byOid.containsKey(events[i].eventOid)).append(" ").append(byNumber.containsKey(new Integer(events[i].code))).toString());
      }

      EventOID oid = events[i].eventOid;
      if (filter.accepts(oid)) {
        objects.add(events[i]);
        byOid.put(oid, events[i]);
        byNumber.put(new Integer(events[i].code), events[i]);
      }
    }
  }

  private void clearIndexes() {
    pending.clear();
    objects.clear();
    byOid.clear();
    byNumber.clear();
  }

  /**
   * Returns null for an OID that is absent or was filtered out; a null OID is refused with an
   * exception.
   */
  public final EventEntry getObjectByOid(EventOID oid) {
    if (oid == null) {
      throw new NullPointerException();
    }
    return (EventEntry)byOid.get(oid);
  }

  public final EventEntry getObjectByNumber(int index) {
    return (EventEntry)byNumber.get(new Integer(index));
  }

  /**
   * The array is sized exactly to the list, so callers can replace its elements without affecting
   * the registry.
   */
  public final EventEntry[] getObjects() {
    EventEntry[] out = new EventEntry[objects.size()];
    objects.toArray(out);
    return out;
  }

  /**
   * One AlarmItem per accepted event, in the order the events came from the source.
   */
  public final AlarmPacket buildWrapperList() {
    AlarmPacket wrapper = new AlarmPacket();
    ListIterator i = objects.listIterator();
    while (i.hasNext()) {
      EventEntry event = (EventEntry)i.next();
      assert(event != null);
      wrapper.add(new AlarmItem(event));
    }
    return wrapper;
  }

  public final boolean isReady() {
    if (super.isReady() && filter.isReady() && source.isReady()) {
      return true;
    }
    return false;
  }

}
