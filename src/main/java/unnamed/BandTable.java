/*
 * Holds the edges and limits of each band. addBand or addBandDetailed fill them in during a read,
 * and they are published when the read's handler ends. Writes go into bands, and handlerEnded
 * copies them into known. getBands and the edge and limit getters read only known, so callers keep
 * seeing the previous read's bands until the next read finishes. Offsets come from the projected
 * capacity model, the limit flags from the limits model, and validity from the ODU presence model.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class BandTable extends StatefulTableModel implements BandModel, BandLimits {

    private final OduPresenceModel config;
    private final LimitsModel limits;
    private final ThresholdModel projectedCapacity;
    /**
     * Bands collected by the current read. clear empties it, and getters see it only after
     * handlerEnded copies it.
     */
    private final Map bands;
    // The bands of the last read that ended: they stay known while read again.
    private volatile Map known = new HashMap();
    /**
     * Set only by updateValid, so it stays false until that is first called.
     */
    private boolean valid;

    public BandTable(final ThresholdModel projectedCapacity, final OduPresenceModel config, final LimitsModel limits, final ViewContext ctx) {
        super(ctx);
        this.bands = new HashMap();
        Preconditions.requireNotNull(projectedCapacity, config, limits);
        this.projectedCapacity = projectedCapacity;
        this.config = config;
        this.limits = limits;
        // Registers each of the three models with the base class as a dependency of this table.
        addDependency(this.projectedCapacity);
        addDependency(this.config);
        addDependency(this.limits);
    }

    public final Band[] getBands() {
        final Object[] a;
        // Returns a sorted snapshot of known's keys in Band's natural ordering. A band added since
        // the last ended read is not included.
        Arrays.sort(a = this.known.keySet().toArray(new Band[0]));
        return (Band[])a;
    }

    /**
     * The edges and limits come from known through getBand, so a band missing from the last ended
     * read trips getBand's assertion.
     */
    public final BigDecimal getLowerEdge(final Band band) {
        Preconditions.requireNotNull(band);
        return this.getBand(band).getLowerEdge();
    }

    public final BigDecimal getUpperEdge(final Band band) {
        Preconditions.requireNotNull(band);
        return this.getBand(band).getUpperEdge();
    }

    public final BigDecimal getLowerLimit(final Band band) {
        Preconditions.requireNotNull(band);
        return this.getBand(band).getLowerLimit();
    }

    public final BigDecimal getUpperLimit(final Band band) {
        Preconditions.requireNotNull(band);
        return this.getBand(band).getUpperLimit();
    }

    /**
     * For LOW the projected capacity is negated and swapped. Example: capacity 2..5 gives
     * offsets 2 and 5 normally, and -5 and -2 inverted.
     */
    public final BigDecimal getLowerOffset(final Band band) {
        Preconditions.requireNotNull(band);
        BigDecimal lowerOffset;
        if (band == Band.LOW) {
            lowerOffset = this.projectedCapacity.getHighLimit().negate();
        } else {
            lowerOffset = this.projectedCapacity.getLowLimit();
        }
        return lowerOffset;
    }

    /**
     * Mirrors getLowerOffset. With capacity 2..5, a band other than LOW gets 5 and LOW gets -2.
     */
    public final BigDecimal getUpperOffset(final Band band) {
        Preconditions.requireNotNull(band);
        BigDecimal upperOffset;
        if (band == Band.LOW) {
            upperOffset = this.projectedCapacity.getLowLimit().negate();
        } else {
            upperOffset = this.projectedCapacity.getHighLimit();
        }
        return upperOffset;
    }

    public final boolean isValid() {
        return this.valid;
    }

    /**
     * Only the working map is emptied; known keeps the last published bands until handlerEnded
     * replaces it.
     */
    public final void clear() {
        this.bands.clear();
    }

    void handlerEnded(final boolean clean) {
        // A fresh copy is published before the base class is notified, so the getters already see
        // the new bands. Later writes to bands reach known only at the next end.
        this.known = new HashMap(this.bands);
        super.handlerEnded(clean);
    }

    /**
     * The limits cross the edges: lowerLimit is upper plus the lower offset, and upperLimit is
     * lower plus the upper offset. With capacity 2..5 and edges 10..20, a band other than LOW gets
     * limits 22 and 15, and LOW gets 15 and 8.
     */
    public final void addBand(final Band band, final BigDecimal lower, final BigDecimal upper) {
        Preconditions.requireNotNull(band, lower, upper);
        this.addBandDetailed(band, lower, upper, upper.add(this.getLowerOffset(band)), lower.add(this.getUpperOffset(band)));
    }

    public final void addBandDetailed(final Band band, final BigDecimal lower, final BigDecimal upper, final BigDecimal lowerLimit, final BigDecimal upperLimit) {
        Preconditions.requireNotNull(new Object[] { band, lower, upper, lowerLimit, upperLimit });
        // Each band may be added once per read. A second add throws until clear empties bands.
        if (this.bands.containsKey(band)) {
            throw new IllegalStateException("Band " + band + " has already been added!");
        }
        // The anonymous BandEdges captures the four values and does not change them after
        // construction.
        this.bands.put(band, new BandEdges() {

            private final BigDecimal edgeLow;

            private final BigDecimal edgeHigh;

            private final BigDecimal limitLow;

            private final BigDecimal limitHigh;

            {
                Preconditions.requireNotNull(lower, upper, lowerLimit, upperLimit);
                this.edgeLow = lower;
                this.edgeHigh = upper;
                this.limitLow = lowerLimit;
                this.limitHigh = upperLimit;
            }

            public final BigDecimal getLowerEdge() {
                return this.edgeLow;
            }

            public final BigDecimal getUpperEdge() {
                return this.edgeHigh;
            }

            public final BigDecimal getLowerLimit() {
                return this.limitLow;
            }

            public final BigDecimal getUpperLimit() {
                return this.limitHigh;
            }
        });
    }

    public final boolean isLowerLimited() {
        return this.limits.isLowerLimited();
    }

    public final boolean isUpperLimited() {
        return this.limits.isUpperLimited();
    }

    public final boolean isCentered() {
        return this.limits.isCentered();
    }

    public final boolean updateValid() {
        // Valid only when the presence model reports the unit both available and present. The
        // result is stored for isValid.
        this.valid = (this.config.isAvailable() && this.config.isPresent());
        return this.valid;
    }

    private BandEdges getBand(final Band band) {
        BandEdges a;
        // With assertions disabled, an unknown band yields BandEdges.EMPTY instead of failing.
        if (!this.known.containsKey(band)) {
            assert false : "Band " + band + " is not known!";
            a = BandEdges.EMPTY;
        } else {
            a = (BandEdges)this.known.get(band);
        }
        return a;
    }
}
