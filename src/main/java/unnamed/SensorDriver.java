package unnamed;

/**
 * Polls, while enabled and shown, the loopback of each of a unit's tributaries (object 45, or 555 for
 * a DAC 155oM's multiplexed tributaries): the terminal ends a timed loopback by itself.
 */
public final class SensorDriver extends AbstractStatePanel implements Encodable {
    private final RadioLink link;
    private final int object;
    private boolean enabled = true;
    private boolean polling;
    private int[] loopbacks = new int[0];

    public SensorDriver(boolean multiplexed, Bus bus, CommandKey key, ViewContext context) {
        super(context);
        object = multiplexed ? 555 : 45;
        link = new RadioLink(this, receiver, bus, key);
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
            link.setRetryCount(retryCount);
            link.start();
        } else {
            link.stop();
        }
    }

    public final synchronized void encode(Transaction request) {
        for (int i = 0; i < loopbacks.length; i++) {
            request.add(new IntegerObject(link.getAddress(), object, i + 1));
        }
    }

    public final void decode(Object[] values) {
        synchronized (this) {
            for (int i = 0; i < values.length && i < loopbacks.length; i++) {
                loopbacks[i] = ((IntegerObject) values[i]).value;
            }
        }
        markReceived();
        fireChanged();
    }
}
