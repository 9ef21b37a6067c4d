package unnamed;

/**
 * Polls, while enabled and shown, the loopback of each of a unit's tributaries (object 45, or 555 for
 * a DAC 155oM's multiplexed tributaries): the terminal ends a timed loopback by itself.
 */
public final class SensorDriver extends AbstractStatePanel implements Pollable {
    private final Controller walks;
    private final int object;
    private boolean enabled = true;
    private boolean polling;
    private int[] loopbacks = new int[0];
    private int[] walked = new int[0];

    public SensorDriver(boolean multiplexed, Bus bus, CommandKey key, ViewContext context) {
        super(context);
        object = multiplexed ? 555 : 45;
        walks = new Controller(this, receiver, bus, key);
    }

    // The tributaries polled: the rows the view holds.
    public final synchronized void setRows(int rows) {
        loopbacks = new int[rows];
    }

    public final synchronized int[] getLoopbacks() {
        return (int[]) loopbacks.clone();
    }

    public final void setEnabled(boolean enabled) {
        synchronized (this) {
            this.enabled = enabled;
        }
        update();
    }

    public final void onActivate() {
        update();
    }

    public final void onDeactivate() {
        update();
    }

    private void update() {
        boolean poll;
        synchronized (this) {
            poll = enabled && isActive() && loopbacks.length > 0;
            if (poll == polling) {
                return;
            }
            polling = poll;
        }
        if (poll) {
            walks.setRetryCount(retryCount);
            walks.start();
        } else {
            walks.stop();
        }
    }

    public final synchronized void addColumns(Transaction request) {
        walked = (int[]) loopbacks.clone();
        request.add(new IntegerObject(walks.getAddress(), object, 0));
    }

    public final synchronized void addRow(Object[] row) {
        IntegerObject loopback = (IntegerObject) row[0];
        int index = loopback.capability.getIndex();
        if (index >= 1 && index <= walked.length) {
            walked[index - 1] = loopback.value;
        }
    }

    public final void finishRows() {
        synchronized (this) {
            if (walked.length == loopbacks.length) {
                loopbacks = walked;
            }
        }
        markReceived();
        fireChanged();
    }
}
