/*
 * Base panel holding two pairs of counters that are read by index 0 or 1. refresh marks data as
 * received and fires a change. The load and update hooks do nothing, and closing deactivates the
 * panel.
 */
package unnamed;

public abstract class TimedStatistics extends AbstractStatePanel {

    /**
     * Each array has two slots, so getValue0 or getValue1 with any index other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public long[] values0 = new long[2];

    public long[] values1 = new long[2];

    public TimedStatistics(ViewContext context) {
        super(context);
    }

    public final long getValue0(int i) {
        return values0[i];
    }

    public final long getValue1(int i) {
        return values1[i];
    }

    public void refresh() {
        markReceived();
        fireChanged();
    }

    public void onLoad() {
    }

    public void onUpdate(int currentCommandId) {
    }

    public void onClose() {
        deactivate();
    }

    /**
     * Same as refresh: markReceived and then fireChanged.
     */
    public final void reload() {
        refresh();
    }
}
