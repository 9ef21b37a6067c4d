package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm inputs and outputs of a unit: the type and active condition of each, in port order,
 * beside the event associated with each and the name and current condition the collector polls.
 */
public final class AlarmIoModel extends StatefulTableModel {
    private final List types = new ArrayList();
    private final List conditions = new ArrayList();

    public final AlarmList alarmList;
    public final AbstractCollector collector;

    public AlarmIoModel(AlarmList alarmList, AbstractCollector collector, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(alarmList, collector);
        this.alarmList = alarmList;
        this.collector = collector;
        addDependency(alarmList);
        addDependency(collector);
        observe(alarmList);
        observe(collector);
    }

    public void setSequenceSender(AlarmSequenceSender sender) {
        setHandler(sender);
    }

    public void clear() {
        types.clear();
        conditions.clear();
    }

    public void addAlarmIo(AlarmIoType type, AlarmIoCondition condition) {
        Preconditions.requireNotNull(type, condition);
        types.add(type);
        conditions.add(condition);
    }

    public int getCount() {
        return types.size();
    }

    public AlarmIoType getType(int index) {
        return (AlarmIoType) types.get(index);
    }

    public AlarmIoCondition getCondition(int index) {
        return (AlarmIoCondition) conditions.get(index);
    }

    public void setType(int index, AlarmIoType type) {
        Preconditions.requireNotNull(type);
        if (types.set(index, type) != type) {
            notifyChanged(true);
        }
    }

    public void setCondition(int index, AlarmIoCondition condition) {
        Preconditions.requireNotNull(condition);
        if (!conditions.set(index, condition).equals(condition)) {
            notifyChanged(true);
        }
    }
}
