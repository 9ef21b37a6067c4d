package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the loopback and AIS of a unit's tributaries: objects 45 and 47 a row each, or 555
 * and 557 for a DAC 155oM's multiplexed tributaries.
 */
public final class SensorListener extends ActionCommand {
    private final SensorView view;
    private final int loopbackObject;
    private final int aisObject;
    private final List loopbacks = new ArrayList();
    private final List ais = new ArrayList();
    private int last;
    private int row;

    public SensorListener(String name, Bus bus, CommandKey key, SensorView view) {
        super(name, bus, key);
        Preconditions.requireNotNull(view);
        this.view = view;
        loopbackObject = view.multiplexed ? 555 : 45;
        aisObject = view.multiplexed ? 557 : 47;
    }

    public final void reset(Transaction transaction) {
        setRequestMode(2);
        readLimit = view.tributaries;
        loopbacks.clear();
        ais.clear();
        last = 0;
        resend(transaction);
    }

    public final void resend(Transaction transaction) {
        transaction.add(new IntegerObject(readTarget(), loopbackObject, last));
        transaction.add(new IntegerObject(readTarget(), aisObject, last));
    }

    public final void apply(Object[] values) {
        IntegerObject loopback = (IntegerObject) values[0];
        last = loopback.capability.getIndex();
        if (last > view.tributaries) {
            return;
        }
        while (loopbacks.size() < last) {
            loopbacks.add(new Integer(0));
            ais.add(Boolean.FALSE);
        }
        loopbacks.set(last - 1, new Integer(loopback.value));
        ais.set(last - 1, Boolean.valueOf(ByteUtil.toBoolean(((IntegerObject) values[1]).value)));
    }

    public final void finish() {
        int[] types = new int[loopbacks.size()];
        boolean[] states = new boolean[types.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = ((Integer) loopbacks.get(i)).intValue();
            states[i] = ((Boolean) ais.get(i)).booleanValue();
        }
        view.setRead(types, states);
        super.finish();
    }

    // A row a request: the objects of one request share their instance.
    public final void sendUpdate(Transaction transaction) {
        row = 0;
        writeRow(transaction);
    }

    public final void next(Transaction transaction) {
        row++;
        writeRow(transaction);
    }

    private void writeRow(Transaction transaction) {
        if (row < view.getCount()) {
            IntegerObject loopback = new IntegerObject(writeTarget(), loopbackObject, row + 1);
            loopback.value = view.getLoopbackCode(row);
            transaction.add(loopback);
            IntegerObject alarm = new IntegerObject(writeTarget(), aisObject, row + 1);
            alarm.value = ByteUtil.fromBoolean(view.isAisOn(row));
            transaction.add(alarm);
        }
    }
}
