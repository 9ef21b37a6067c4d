/*
 * Collects two counter values for each capability index from a transaction reply and publishes
 * them as the statistics' value arrays. The Controller built in the constructor issues the
 * requests. addColumns queues two samples, ids 743 and 744. addRow stores each reply row into the
 * arrays, and finishRows hands the arrays to the superclass and notifies listeners.
 */
package unnamed;

public final class CounterBlock extends TimedStatistics
    implements Pollable
{

    public CounterBlock(String s, Bus bus, CommandKey key, ViewContext context)
    {
        super(context);
        renderer = null;
        valuesA = new long[2];
        valuesB = new long[2];
        // receiver and retryCount are inherited fields; onUpdate copies the current retryCount
        // into the controller.
        renderer = new Controller(this, receiver, bus, key);
    }

    public final void onUpdate(int i)
    {
        renderer.setRetryCount(retryCount);
    }

    public final void onClose()
    {
    }

    public final void setFlag(boolean flag)
    {
        renderer.fastMode = flag;
    }

    public final boolean isReady()
    {
        return false;
    }

    public final void refresh()
    {
        renderer.start();
    }

    public final void onLoad()
    {
        renderer.stop();
    }

    public final void addColumns(Transaction tx)
    {
        tx.add(new DoubleSample(renderer.getAddress(), 743, 0));
        tx.add(new DoubleSample(renderer.getAddress(), 744, 0));
    }

    public final void addRow(Object values[])
    {
        CapabilityRef ref;
        Capability capability;
        int i;
        // Only indexes 1 and 2 are stored, into slots 0 and 1, so index 3 or higher is skipped. An
        // index below 1 gives a negative slot and throws ArrayIndexOutOfBoundsException.
        if((i = (capability = (ref = (CapabilityRef)values[0]).capability).getIndex()) < 3)
        {
            DoubleSample first = (DoubleSample)values[0];
            valuesA[i - 1] = first.value;
            DoubleSample second = (DoubleSample)values[1];
            valuesB[i - 1] = second.value;
        }
    }

    /**
     * Hands over the arrays themselves, not copies. The data is marked received before listeners are
     * notified.
     */
    public final void finishRows()
    {
        // Both superclass arrays now alias this object's arrays, so later addRow calls change the
        // published values in place.
        super.values0 = valuesA;
        values1 = valuesB;
        markReceived();
        fireChanged();
    }

    private Controller renderer;
    private long valuesA[];
    private long valuesB[];
}
