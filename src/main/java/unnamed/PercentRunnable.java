package unnamed;

/**
 * A task that shows a progress percent fixed when it is made.
 */
public abstract class PercentRunnable implements Runnable {
    public final int percent;

    public PercentRunnable(int percent) {
        this.percent = percent;
    }
}
