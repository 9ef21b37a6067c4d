/*
 * Keeps the latest constellation points for display. A RadioLink presenter is started and stopped
 * with activation. encode queues a request for the presenter's address, and decode turns the
 * returned octet string into points, two bytes per point. decode swaps in the new array under this
 * object's lock, then marks the data received and notifies listeners.
 */
package unnamed;

import java.awt.Point;

/**
 * Live subscription service for constellation data.
 */
public final class ConstellationModel extends AbstractStatePanel implements Encodable, PointSource {
    /**
     * decode replaces the whole array and never changes it in place; the getter and the swap both
     * lock on this, so readers always see a complete array.
     */
    private Point[] points;
    private RadioLink presenter = null;
    
    public ConstellationModel(final Bus b, final CommandKey key, final ViewContext viewContext) {
        super(viewContext);
        this.points = new Point[0];
        this.presenter = new RadioLink(this, receiver, b, key);
    }
    
    public synchronized final Point[] getPoints() {
        return this.points;
    }
    
    public final void select(final int count) {
        // The count argument is not used; the rate comes from retryCount.
        this.presenter.setRetryCount(this.retryCount);
    }
    
    public final void onAttach() {
    }
    
    public final void setHighlighted(final boolean enabled) {
        this.presenter.fastMode = enabled;
    }

    public final void onActivate() {
        this.presenter.start();
    }
    
    public final void onDeactivate() {
        this.presenter.stop();
    }
    
    public final void encode(final Transaction transaction) {
        transaction.add(new OctetStringValue(this.presenter.getAddress(), 2, 1));
    }
    
    public final void decode(final Object[] values) {
        final OctetStringValue o = (OctetStringValue) values[0];
        final byte[] a = o.octets;
        final Point[] p;
        // Each point needs two bytes, so an odd length yields no points: 5 bytes give an empty
        // array, and 6 bytes give 3 points.
        if (a.length % 2 != 0) {
            p = new Point[0];
            System.out.println(this + " Constellation values corrupted");
        }
        else {
            int index = 0;
            p = new Point[a.length / 2];
            for (int i = 0; i < a.length; i += 2) {
                // Byte i becomes x and byte i+1 becomes y, each passed through
                // ByteUtil.toUnsigned.
                p[index++] = new Point(ByteUtil.toUnsigned(a[i]), ByteUtil.toUnsigned(a[i + 1]));
            }
        }
        
        synchronized (this) {
            this.points = p;
        }
        
        // Listeners are notified only after points has been replaced, so a change handler calling
        // getPoints sees the new data.
        this.markReceived();
        this.fireChanged();
    }
}
