package unnamed;

/**
 * The number of ports a ring connects (781), as read from the terminal or set to be written.
 */
public final class RingConnectionCount extends StatefulTableModel implements ConnectionCounter {
    private int count = 1;

    public RingConnectionCount(ViewContext context) {
        super(context);
    }

    public final synchronized int getCount() {
        return count;
    }

    public final void setCount(int count) {
        synchronized (this) {
            this.count = count;
        }
        notifyChanged(true);
    }

    // The count as read, which leaves nothing to write.
    final void read(int count) {
        synchronized (this) {
            this.count = count;
        }
    }
}
