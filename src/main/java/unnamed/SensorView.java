package unnamed;

/**
 * The loopback and AIS of each of a unit's tributaries, at most the given number of them, as
 * SensorListener reads and writes them (a DAC 155oM's multiplexed tributaries have objects of their
 * own). A choice is kept until Commit all. While a loopback is on, SensorDriver polls whether the
 * terminal has ended it.
 */
public final class SensorView extends StatefulTableModel {
    public final boolean multiplexed;
    public final int tributaries;
    private final SensorDriver driver;
    // LoopbackType values, 0 for none.
    private int[] loopbacks = new int[0];
    private boolean[] ais = new boolean[0];

    public SensorView(ViewContext context, boolean multiplexed, SensorDriver driver, int tributaries) {
        super(context);
        Preconditions.requireNotNull(driver);
        this.multiplexed = multiplexed;
        this.tributaries = tributaries;
        this.driver = driver;
        addDependency(driver);
        observe(driver);
    }

    public final synchronized int getCount() {
        return loopbacks.length;
    }

    // Null when the tributary is not looped back.
    public final synchronized LoopbackType getLoopback(int row) {
        return loopbacks[row] == 0 ? null : LoopbackType.fromValue(loopbacks[row]);
    }

    public final synchronized boolean isAisOn(int row) {
        return ais[row];
    }

    // As read; the rows past the given ones are dropped.
    public final synchronized void setRead(int[] loopbacks, boolean[] ais) {
        this.loopbacks = loopbacks;
        this.ais = ais;
        driver.setRows(loopbacks.length);
    }

    public final void setLoopback(int row, LoopbackType type) {
        synchronized (this) {
            loopbacks[row] = type == null ? 0 : type.value;
        }
        notifyChanged(true);
    }

    public final void setAis(int row, boolean on) {
        synchronized (this) {
            ais[row] = on;
        }
        notifyChanged(true);
    }

    public final synchronized int getLoopbackCode(int row) {
        return loopbacks[row];
    }

    void handlerEnded(boolean clean) {
        super.handlerEnded(clean);
        driver.setEnabled(anyLoopback());
    }

    private synchronized boolean anyLoopback() {
        for (int i = 0; i < loopbacks.length; i++) {
            if (loopbacks[i] != 0) {
                return true;
            }
        }
        return false;
    }

    // A loopback the terminal ended is shown ended, unless a change waits for Commit all.
    public final void onChange(ChangeEvent2 event) {
        super.onChange(event);
        if (event.getSource() == driver && !isDirty()) {
            int[] polled = driver.getLoopbacks();
            synchronized (this) {
                for (int i = 0; i < polled.length && i < loopbacks.length; i++) {
                    loopbacks[i] = polled[i];
                }
            }
            driver.setEnabled(anyLoopback());
            fireChanged();
        }
    }
}
