/*
 * Holds a low and a high threshold, 200 and 400 by default. They count as available only while the
 * ODU presence model reports ready and present. Each setter stores the absolute value and fires a
 * change, and the getters assert availability.
 */
package unnamed;

import java.math.BigDecimal;

public final class ThresholdModel extends AbstractTributary implements Resettable, Configurable {
    private final OduPresenceModel monitor;
    private boolean active = false;
    private BigDecimal lowLimit = new BigDecimal("200");
    private BigDecimal highLimit = new BigDecimal("400");

    public ThresholdModel(OduPresenceModel oduPresenceModel, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(oduPresenceModel);
        monitor = oduPresenceModel;
        addDependency(monitor);
    }

    public final BigDecimal getLowLimit() {
        checkActive();
        return lowLimit;
    }

    public final BigDecimal getHighLimit() {
        checkActive();
        return highLimit;
    }

    public final void setLowLimit(BigDecimal bigDecimal) {
        Preconditions.requireNotNull(bigDecimal);
        // Negative input is flipped, so -150 is stored as 150. Nothing keeps low below high.
        lowLimit = bigDecimal.abs();
        fireChanged();
    }

    public final void setHighLimit(BigDecimal bigDecimal) {
        Preconditions.requireNotNull(bigDecimal);
        highLimit = bigDecimal.abs();
        fireChanged();
    }

    public final boolean isAvailable() {
        return active;
    }

    public final void refreshState() {
        // active is recomputed first, so the flag is current by the time super.refreshState runs.
        updateActive();
        super.refreshState();
    }

    private void updateActive() {
        active = monitor.isReady() && monitor.isPresent();
    }

    private void checkActive() {
        // Checked only when Java assertions are enabled; otherwise the getters return the stored
        // limits regardless.
        assert active;
    }
}
