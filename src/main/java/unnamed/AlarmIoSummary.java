package unnamed;

import wmt.common.framework.EventOID;

/**
 * The alarm inputs and relay outputs of a unit as Configuration > Alarm Actions lists them: each
 * with its name, type and active condition, whether it is active now (its polled current condition
 * is its active condition), and the event it raises or follows.
 */
public final class AlarmIoSummary extends AbstractItem {
    public final AlarmIoModel alarmIo;
    private final AbstractCollector collector;

    public AlarmIoSummary(AlarmIoModel alarmIo, AbstractCollector collector, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(alarmIo, collector);
        this.alarmIo = alarmIo;
        this.collector = collector;
        addDependency(alarmIo);
        observe(alarmIo, true);
        observe(alarmIo.alarmList, true);
        observe(collector, true);
    }

    public int getCount() {
        return alarmIo.getCount();
    }

    public AlarmIoType getType(int index) {
        return alarmIo.getType(index);
    }

    public AlarmIoCondition getCondition(int index) {
        return alarmIo.getCondition(index);
    }

    public String getName(int index) {
        AlarmIoRow[] rows = collector.getRows();
        return index < rows.length ? rows[index].name : "";
    }

    public boolean isAlarmActive(int index) {
        AlarmIoRow[] rows = collector.getRows();
        return index < rows.length && alarmIo.getCondition(index).equals(rows[index].condition);
    }

    public EventOID getEvent(int index) {
        return index < alarmIo.alarmList.getCount() ? alarmIo.alarmList.getEvent(index) : null;
    }

    public void setEvent(int index, EventOID event) {
        alarmIo.alarmList.setEvent(index, event);
    }
}
