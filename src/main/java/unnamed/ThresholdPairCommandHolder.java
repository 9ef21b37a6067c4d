package unnamed;

import java.math.BigDecimal;

/**
 * The Tx power limits of a radio's outdoor unit, as its command reads them: the range a Tx power
 * setting must keep to.
 */
public final class ThresholdPairCommandHolder extends AbstractItem implements PeerUnit {
    private final OduPresenceModel presence;
    private BigDecimal lower = BigDecimal.ZERO;
    private BigDecimal upper = BigDecimal.ZERO;

    public ThresholdPairCommandHolder(ReadbackSource readback, Owner odu, OduPresenceModel presence, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(readback, odu, presence);
        this.presence = presence;
        addDependency(readback);
        addDependency(odu);
        addDependency(presence, true);
        observe(readback);
        observe(presence, true);
    }

    public boolean isPresent() {
        return presence.isPresent();
    }

    public synchronized BigDecimal getLowerLimit() {
        return lower;
    }

    public synchronized BigDecimal getUpperLimit() {
        return upper;
    }

    public synchronized void setLimits(BigDecimal lower, BigDecimal upper) {
        Preconditions.requireNotNull(lower, upper);
        this.lower = lower;
        this.upper = upper;
    }
}
