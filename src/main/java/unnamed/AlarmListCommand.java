package unnamed;

import wmt.common.framework.EventOID;

/**
 * Reads and writes the event associated with each alarm input and output (object 85, the event's
 * OID as text; empty for none).
 */
public final class AlarmListCommand extends ActionCommand {
    private final AlarmList alarmList;
    private int currentIndex;
    private int count;

    public AlarmListCommand(String owner, Bus bus, CommandKey key, AlarmList alarmList) {
        super(owner, bus, key);
        Preconditions.requireNotNull(alarmList);
        this.alarmList = alarmList;
    }

    public void reset(Transaction txn) {
        setRequestMode(2);
        alarmList.clear();
        txn.add(new Message(readTarget(), 85, 0));
    }

    public void apply(Object[] values) {
        Message msg = (Message) values[0];
        EventOID event = null;
        if (msg.value.length() > 0) {
            try {
                event = new EventOID(msg.value);
            } catch (IllegalArgumentException ex) {
                reportInvalidValue("Alarm IO " + msg.capability.getIndex() + " associated event", msg.value, "None");
            }
        }
        // An I/O the terminal holds no event for has none.
        while (alarmList.getCount() < msg.capability.getIndex() - 1) {
            alarmList.addEvent(null);
        }
        alarmList.addEvent(event);
    }

    public void sendUpdate(Transaction txn) {
        count = alarmList.getCount();
        currentIndex = 1;
        if (count == 0) {
            finish();
            return;
        }
        sendCurrent(txn);
    }

    public void next(Transaction txn) {
        currentIndex++;
        if (currentIndex > count) {
            finish();
            return;
        }
        sendCurrent(txn);
    }

    private void sendCurrent(Transaction txn) {
        Message msg = new Message(writeTarget(), 85, currentIndex);
        EventOID event = alarmList.getEvent(currentIndex - 1);
        msg.setValue(event == null ? "" : event.toString());
        txn.add(msg);
    }
}
