package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The Tx power limits of a radio's outdoor unit, as its command reads them per modulation: the range
 * a Tx power setting must keep to is that of the modulation the radio reports in use.
 */
public final class ThresholdPairCommandHolder extends AbstractItem implements PeerUnit, PowerCapabilities {
    private final ReadbackSource readback;
    private final OduPresenceModel presence;
    private List ranges = new ArrayList();
    private List read = new ArrayList();

    public ThresholdPairCommandHolder(ReadbackSource readback, Owner odu, OduPresenceModel presence, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(readback, odu, presence);
        this.readback = readback;
        this.presence = presence;
        addDependency(readback);
        addDependency(odu);
        addDependency(presence, true);
        observe(readback, true);
        observe(presence, true);
    }

    // The command the factory builds hands the read on to the command it holds for the terminal's kind.
    public void setHandler(ActionCommand handler) {
        super.setHandler(handler instanceof ThresholdHolderCommand ? ((ThresholdHolderCommand) handler).command : handler);
    }

    public boolean isPresent() {
        return presence.isPresent();
    }

    public BigDecimal getLowerLimit() {
        return range()[0];
    }

    public BigDecimal getUpperLimit() {
        return range()[1];
    }

    // The range of the modulation in use; none known gives 0 to 0.
    private synchronized BigDecimal[] range() {
        Modulation inUse = readback.getReadback();
        for (int i = 0; inUse != null && i < ranges.size(); i++) {
            Object[] range = (Object[]) ranges.get(i);
            if (range[0].equals(inUse.modulation)) {
                return new BigDecimal[] { (BigDecimal) range[1], (BigDecimal) range[2] };
            }
        }
        return new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO };
    }

    // A read again fills a new list, which replaces the former once the read ends without failing: the limits stay meanwhile.
    public synchronized void clear() {
        read = new ArrayList();
    }

    void handlerEnded(boolean clean) {
        synchronized (this) {
            // A read that ended with warnings has them; a failed one has none.
            if (clean || getWarnings().length > 0) {
                ranges = read;
            }
        }
        super.handlerEnded(clean);
    }

    public boolean hasCapacity() {
        return false;
    }

    public synchronized void addRange(Modulation2 modulation, Capacity capacity, BigDecimal minPower, BigDecimal maxPower) {
        Preconditions.requireNotNull(modulation, minPower, maxPower);
        read.add(new Object[] { modulation, minPower, maxPower });
    }
}
