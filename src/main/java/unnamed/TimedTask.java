package unnamed;

import wmt.common.framework.EventOID;

/**
 * Watches the events of one part of a unit (the part's event OID) by polling the unit's alarm
 * bytes (27) at its interval while it is active: the part is in alarm while any byte is set.
 */
public final class TimedTask extends AbstractStatePanel implements Encodable {
    private final RadioLink link;
    private final Subsystem subsystem;
    private final EventOID eventOid;
    private String sensorName;
    private boolean alarmed;

    public TimedTask(Bus bus, CommandKey key, Subsystem subsystem, EventOID eventOid, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(subsystem, eventOid);
        this.subsystem = subsystem;
        this.eventOid = eventOid;
        sensorName = context.getName();
        link = new RadioLink(this, receiver, bus, key);
        if (subsystem instanceof Displayable) {
            addDependency((Displayable) subsystem);
        }
    }

    public void setSensorName(String name) {
        Preconditions.requireNotNull(name);
        sensorName = name;
    }

    public String getSensorName() {
        return sensorName;
    }

    public EventOID getEventOid() {
        return eventOid;
    }

    public synchronized boolean isAlarmed() {
        return alarmed && subsystem.isAvailable();
    }

    public void onActivate() {
        link.setRetryCount(retryCount);
        link.start();
    }

    public void onDeactivate() {
        link.stop();
    }

    public void encode(Transaction request) {
        request.add(new OctetStringValue(link.getAddress(), 27, 0));
    }

    public void decode(Object[] values) {
        byte[] alarms = ((OctetStringValue) values[0]).octets;
        boolean any = false;
        for (int i = 0; i < alarms.length; i++) {
            any |= alarms[i] != 0;
        }
        synchronized (this) {
            alarmed = any;
        }
        markReceived();
        fireChanged();
    }
}
